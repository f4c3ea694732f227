/*
 * Lazily created singleton that keeps the frame catalogue as a serialized FrameGroupList in a
 * private app file. loadFrames reads the file and falls back to a freshly built default "Grid"
 * group when reading fails. Otherwise it moves the stored custom frames into freshly built
 * defaults, and it writes the result back before returning. loadFramesForCategory loads the
 * catalogue and then drops frames of other categories. Loading and saving are synchronized on the
 * instance; getInstance is not.
 */
package com.ZensaLio.CutPastePhotosEditor.model;

import android.content.Context;
import android.text.TextUtils;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.BaseActivity;
import com.ZensaLio.CutPastePhotosEditor.layout.StickerItem;
import com.ZensaLio.CutPastePhotosEditor.utils.ConnectivityChecker;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Frame manager
 */
public class FrameManager {
    private static FrameManager instance;
    /**
     * Name of the file in the app's private storage that holds the serialized catalogue.
     */
    private final String fileName = "FramesListCamera";

    private FrameManager() {
    }

    public static FrameManager getInstance() {
        if (instance == null) {
            instance = new FrameManager();
        }
        return instance;
    }

    /**
     * Adds three built-in frames of category 1 with a null imagePath: square 900x900 (kind 2),
     * 900x1200 (kind 1) and kind 0, which is sized to the screen when the context is a
     * BaseActivity and 450x800 otherwise. Each frame gets its own one-piece list covering the
     * whole frame. The 450x800 fallback has ratio 0.5625, so updateOrientation marks it PORTRAIT.
     */
    private void addDefaultGroup(Context context, ArrayList<Frame> items, ArrayList<FrameGroup> groups) {
        ArrayList<StickerItem> tempItems = new ArrayList<StickerItem>();
        // square 2
        tempItems.add(new StickerItem(0, 0, 900, 900, 0));
        // Appending "" turns the drawable id into a digit string, which Frame loads as a resource
        // id and mergeWithDefaults recognises as built-in.
        items.add(new Frame(2, tempItems, null, R.drawable.square + "", 900, 900, 1));
        tempItems = new ArrayList<StickerItem>();
        tempItems.add(new StickerItem(0, 0, 900, 1200, 0));
        items.add(new Frame(1, tempItems, null, R.drawable.portrait + "", 900, 1200, 1));

        tempItems = new ArrayList<StickerItem>();
        if (context instanceof BaseActivity) {
            tempItems.add(new StickerItem(0, 0, ConnectivityChecker.getScreenSize((BaseActivity) context).x,
                    ConnectivityChecker.getScreenSize((BaseActivity) context).y, 0));
            items.add(new Frame(0, tempItems, null, R.drawable.landscape + "", ConnectivityChecker.getScreenSize((BaseActivity) context).x,
                    ConnectivityChecker.getScreenSize((BaseActivity) context).y, 1));
        } else {
            tempItems.add(new StickerItem(0, 0, 450, 800, 0));
            items.add(new Frame(0, tempItems, null, R.drawable.landscape + "", 450, 800, 1));
        }
        // The name "Grid" is what mergeWithDefaults matches stored groups against.
        groups.add(new FrameGroup("Grid", items));
    }

    /**
     * Mutates the list in place: each group's frames are replaced by those of the given category,
     * and groups left empty are removed.
     */
    private void filterByCategory(FrameGroupList frameGroupList, int category) {
        ArrayList<FrameGroup> list = new ArrayList<FrameGroup>();
        for (int i = 0; i < frameGroupList.groups.size(); i++) {
            FrameGroup g = frameGroupList.groups.get(i);
            ArrayList<Frame> frames = g.frames;
            ArrayList<Frame> filteredFrames = new ArrayList<Frame>();
            for (int j = 0; j < frames.size(); j++) {
                Frame f = frames.get(j);
                if (f.category == category) {
                    filteredFrames.add(f);
                }
            }
            g.frames = filteredFrames;
            if (filteredFrames.size() > 0)
                list.add(g);
        }
        frameGroupList.groups = list;
    }

    private FrameGroupList createDefaultList(Context context) {
        ArrayList<FrameGroup> groups = new ArrayList<FrameGroup>();
        ArrayList<Frame> frames = new ArrayList<Frame>();
        addDefaultGroup(context, frames, groups);
        return new FrameGroupList(groups);
    }

    /**
     * For each stored group, its custom frames are the ones whose thumbnail is not all digits.
     * These go in front of the default group with the same name, and stored groups with no
     * matching default are dropped. For example, a stored Grid holding 3 built-ins and 2 custom
     * frames becomes 2 custom followed by 3 fresh defaults.
     */
    private FrameGroupList mergeWithDefaults(Context context, FrameGroupList origin) {
        FrameGroupList defaultOnes = createDefaultList(context);
        ArrayList<FrameGroup> groups = origin.groups;
        for (int i = 0; i < groups.size(); i++) {
            ArrayList<Frame> customFrames = new ArrayList<Frame>();
            ArrayList<Frame> downloadedFrames = groups.get(i).frames;
            customFrames.addAll(downloadedFrames);
            for (int j = 0; j < downloadedFrames.size(); j++) {
                Frame f = downloadedFrames.get(j);
                // the built-in frames (thumbnail a drawable id) come from the fresh defaults
                if (TextUtils.isDigitsOnly(f.thumbnailResId)) {
                    // Frame does not override equals, so this removes the same object found in the
                    // scan.
                    customFrames.remove(f);
                }
            }
            for (int k = 0; k < defaultOnes.groups.size(); k++) {
                if (defaultOnes.groups.get(k).name.equals(groups.get(i).name)) {
                    // Inserting at index 0 keeps the custom frames in their stored order, ahead of
                    // the defaults.
                    defaultOnes.groups.get(k).frames.addAll(0, customFrames);
                    break;
                }
            }
        }
        return defaultOnes;
    }

    /**
     * A missing file on first run raises an IOException and leads to the defaults, as does a class
     * mismatch on reading.
     */
    public synchronized FrameGroupList loadFrames(Context context) {
        FrameGroupList list = null;
        try (FileInputStream fin = context.openFileInput(fileName);
             ObjectInputStream ois = new ObjectInputStream(fin)) {
            list = (FrameGroupList) ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        FrameGroupList groups;
        if (list == null) {
            groups = createDefaultList(context);
        } else {
            groups = mergeWithDefaults(context, list);
        }
        // Saved on every load, so after the first call the file exists and holds the merged
        // catalogue.
        saveFrames(context, groups);
        return groups;
    }

    public FrameGroupList loadFramesForCategory(Context context, int category) {
        FrameGroupList list = loadFrames(context);
        // Only categories 1 through 9 filter. Any other value returns every group, and the file
        // saved inside loadFrames keeps the unfiltered catalogue.
        if (category > 0 && category < 10) {
            // filter from a group of frames
            filterByCategory(list, category);
        }
        return list;
    }

    /**
     * MODE_PRIVATE replaces the whole file. The transient bitmap caches are not written, and a
     * write failure is only logged.
     */
    public synchronized void saveFrames(Context context, FrameGroupList list) {
        try (FileOutputStream fout = context.openFileOutput(fileName, Context.MODE_PRIVATE);
             ObjectOutputStream oos = new ObjectOutputStream(fout)) {
            oos.writeObject(list);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
