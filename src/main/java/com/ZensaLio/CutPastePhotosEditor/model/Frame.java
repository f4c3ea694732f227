/*
 * Serializable description of one frame template: its size, kind, category, optional image path,
 * thumbnail reference and the sticker pieces laid over it. The constructor derives the orientation
 * from width and height. The image is decoded lazily, as a drawable resource when imagePath is all
 * digits and as a file path otherwise. The bitmap and drawable are cached in transient fields, so
 * they are not serialized and are rebuilt on demand. releaseResources frees the cached bitmap and
 * the pieces' bitmaps, after which loadBitmap decodes again.
 */
package com.ZensaLio.CutPastePhotosEditor.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ZensaLio.CutPastePhotosEditor.layout.StickerItem;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Frame class
 */
public class Frame implements Serializable {
    /**
     * When this string is all digits it is parsed as a drawable resource id for Glide; otherwise
     * loadThumbnail loads nothing.
     */
    public String thumbnailResId;
    public Float width;
    public Float height;
    public Integer category;
    public String imagePath;
    public Integer kind;
    /**
     * Only computed by updateOrientation, so changing width or height afterwards leaves it stale
     * until that method is called again.
     */
    public Orientation orientation;
    /**
     * The constructors store the caller's list reference in place of this initial list.
     */
    public List<StickerItem> pieces = new ArrayList<StickerItem>();
    /**
     * Not used for decoding: a non-numeric imagePath is decoded as a plain file path.
     */
    String drawablePrefix = "drawable://";
    public List<String> labels = new ArrayList<String>();
    /**
     * Transient, so both caches are null after deserialization and are refilled by getDrawable and
     * loadBitmap.
     */
    private transient Drawable cachedDrawable;
    private transient  Bitmap cachedBitmap;

    /**
     * Width and height are assigned before updateOrientation runs, because it divides them.
     */
    private Frame(int kind, ArrayList<StickerItem> pieces, float w, float h, int category) {
        this.kind = kind;
        this.pieces = pieces;
        this.width = w;
        this.height = h;
        this.category = category;
        updateOrientation();
    }


    public Frame(int kind, ArrayList<StickerItem> pieces, String imagePath, String thumbnail, float w, float h, int category) {
        this(kind, pieces, w, h, category);
        this.imagePath = imagePath;
        this.thumbnailResId = thumbnail;
    }

    /**
     * Fills the bound's width first and then shrinks if the height overflows. For example, object
     * 900x1200 in a 600x600 bound gives aspect 0.75, height 600/0.75 = 800 > 600, so the height
     * becomes 600 and the width 450, giving (450, 600).
     */
    private Point computeFittedSize(Point objectSize, Point boundSize) {
        float aspectRatio = (float) objectSize.x / objectSize.y;
        float fittedWidth = boundSize.x;
        float fittedHeight = fittedWidth / aspectRatio;
        if (fittedHeight > boundSize.y) {
            fittedHeight = boundSize.y;
            fittedWidth = fittedHeight * aspectRatio;
        }
        return new Point((int) fittedWidth, (int) fittedHeight);
    }

    private void recycleBitmap() {
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    /**
     * A null bitmap leaves the cache empty, so the next call tries to decode again.
     */
    public Drawable getDrawable(Resources res) {
        if (cachedDrawable == null) {
            Bitmap bitmap = loadBitmap(res);
            if (bitmap != null) {
                cachedDrawable = new BitmapDrawable(res, bitmap);
            }
        }
        return cachedDrawable;
    }

    /**
     * For example, 900x900 gives ratio 1 and SQUARE, 900x1200 gives 0.75 and PORTRAIT, and
     * 1200x900 gives LANDSCAPE.
     */
    public void updateOrientation() {
        float ratio = width / height;
        if (ratio == 1f) {
            orientation = Orientation.SQUARE;
        } else if (ratio > 1) {
            orientation = Orientation.LANDSCAPE;
        } else
            orientation = Orientation.PORTRAIT;
    }

    /**
     * Sizes are truncated to int, and the view must already have layout params, which get the
     * fitted size.
     */
    public void applyLayoutSize(View view, Point maxSize) {
        if (view == null) {
            return;
        }
        Point objectSize = new Point(width.intValue(), height.intValue());
        Point fitSize = computeFittedSize(objectSize, maxSize);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = fitSize.x;
        params.height = fitSize.y;
        view.setLayoutParams(params);
    }

    public void loadThumbnail(ImageView view, Context context, int target) {
        if (TextUtils.isDigitsOnly(thumbnailResId))
            Glide.with(context).load(Integer.valueOf(Integer.parseInt(thumbnailResId))).into(view);
    }

    /**
     * inScaled = false decodes at the image's own pixel size without density scaling. A failed
     * decode returns null and is not cached, so a later call retries.
     */
    public Bitmap loadBitmap(Resources res) {
        if (this.imagePath == null) {
            return null;
        }
        if (this.cachedBitmap == null) {
            if (TextUtils.isDigitsOnly(this.imagePath)) {
                int drawableId = Integer.parseInt(this.imagePath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                this.cachedBitmap = BitmapFactory.decodeResource(res, drawableId, options);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                this.cachedBitmap = BitmapFactory.decodeFile(this.imagePath, options);
            }
        }
        return this.cachedBitmap;
    }

    /**
     * Bitmaps that are already recycled are skipped. Each piece's pending load task is cancelled
     * so it cannot fill bitmaps that were just released.
     */
    public void releaseResources() {
        recycleBitmap();
        if (cachedDrawable != null) {
            cachedDrawable = null;
        }
        for (int i = 0; i < pieces.size(); i++) {
            StickerItem item = pieces.get(i);
            if (item.sourceBitmap != null && !item.sourceBitmap.isRecycled()) {
                item.sourceBitmap.recycle();
                item.sourceBitmap = null;
            }
            if (item.resultBitmap != null && !item.resultBitmap.isRecycled()) {
                item.resultBitmap.recycle();
                item.resultBitmap = null;
            }

            if (item.loadTask != null) {
                item.loadTask.cancel(true);
                item.loadTask = null;
            }
        }
    }

    public enum Orientation {
        PORTRAIT, SQUARE, LANDSCAPE
    }
}
