/*
 * Builds a collage from the image paths passed in the fragment arguments and shows it inside the
 * bound container views. onCreate picks a default Frame from the first group loaded for the image
 * count, or the frame whose kind matches the "id" argument. onViewCreated registers a one-shot
 * layout listener that measures the container, stores the usable size in frameSize and calls
 * showFrame. showFrame releases the previous frame's resources, sizes frameLayout for the new
 * frame, and adds one nested view stack per piece to a fresh collage layer. setMargin and
 * setPadding change only non-flipped pieces, and showFrame reapplies both after every rebuild.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.BlurHelper;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.ClipFrameLayout;
import com.ZensaLio.CutPastePhotosEditor.model.Frame;
import com.ZensaLio.CutPastePhotosEditor.model.FrameManager;
import com.ZensaLio.CutPastePhotosEditor.layout.StickerItem;
import com.ZensaLio.CutPastePhotosEditor.listeners.ItemClickListener;
import com.ZensaLio.CutPastePhotosEditor.utils.BitmapLoader;
import com.ZensaLio.CutPastePhotosEditor.utils.ConnectivityChecker;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PhotoCameraFrag extends Fragment {

    /**
     * Container that observeLayout measures and that showFrame clears and refills on every
     * rebuild.
     */
    @BindView(R.id.frame)
    protected FrameLayout frameLayoutCollage;
    /**
     * Image paths read from the "SELECTED_IMAGES" argument; onCreate and showFrame index it from
     * 0, so it must hold at least one path.
     */
    protected ArrayList<String> selectedImages;
    /**
     * Recreated by each showFrame; it holds every piece view, with the frame drawable as its
     * foreground.
     */
    protected FrameLayout collageLayer;
    protected BitmapLoader bitmapLoader;

    /**
     * Sized by the frame's applyLayoutSize; its resulting layout params give the pixel size that
     * piece scaling is based on.
     */
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    /**
     * Set to true only when the arguments carry no "id" key.
     */
    protected boolean useDefaultLayout;

    /**
     * Frame last passed to showFrame, null until the first build; setMargin and setPadding
     * dereference it, so they need a shown frame.
     */
    protected Frame currentLayout;

    protected ConnectivityChecker screenInfo;

    protected DisplayMetrics metrics;

    /**
     * Width of the collage container and its height less the status bar, set each time the layout
     * listener runs.
     */
    protected Point frameSize;

    /**
     * Constant factor of 1 that loadCell multiplies into its decode size.
     */
    private final float baseScale = 1f;

    private Frame defaultLayout;

    /**
     * Horizontal scale from the last showFrame; loadCell applies it to both width and height of a
     * cell.
     */
    private float scale = 1;

    /**
     * Reset to 0 in onCreate; any nonzero value hides the blurred background pieces that addCell
     * builds.
     */
    private int hideFlag;
    /**
     * Last non-flipped piece the user tapped.
     */
    private StickerItem selectedCell;
    /**
     * Kept so that showFrame can reapply them to the views it rebuilds.
     */
    private int margin = 0, padding = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Frame resources are released before the fragment finishes its own teardown.
     */
    @Override
    public void onDestroy() {
        releaseLayout();
        super.onDestroy();

    }


    /**
     * When the cell has no usable bitmap, its scaled size is written into offsetX and offsetY and
     * used as the decode target (width 300 at scale 1.5 gives 450); otherwise the cached bitmap is
     * shown directly.
     */
    private void loadCell(final StickerItem cell) {
        if (cell.sourceBitmap == null || cell.sourceBitmap.isRecycled()) {
            cell.offsetX = (int) (cell.width * scale * baseScale);
            cell.offsetY = (int) (cell.height * scale * baseScale);
            int maxLength = Math.max(cell.offsetX, cell.offsetY);

            // Glide fills the view right away at the target size, with white as the placeholder
            // while it loads.
            Glide.with(getActivity())
                    .load(cell.imagePath)
                    .apply(new com.bumptech.glide.request.RequestOptions()
                            .override(cell.offsetX, cell.offsetY)
                            .placeholder(R.color.white)
                    )

                    .into(cell.imageView);


            // A separate async decode at the same size keeps its handle in loadTask and caches the
            // result in sourceBitmap, so a later call takes the else branch and reuses it.
            cell.loadTask = bitmapLoader.loadBitmapAsync(new ItemClickListener() {
                                               @Override
                                               public void onItemClick(Object object) {


                                                   // Null results are dropped, as are results that
                                                   // arrive while getActivity() returns null.
                                                   if (object != null && getActivity() != null) {


                                                       cell.sourceBitmap = (Bitmap) object;

                                                   }
                                               }
                                           },
                    cell.imagePath,
                    cell.offsetX,
                    cell.offsetY
            );


        } else {
            cell.imageView.setImageBitmap(cell.sourceBitmap);
        }
    }

    /**
     * Places a piece root at the cell's scaled position and size (left 100, width 200 at scaleX 2
     * gives x 200, width 400), wraps a ClipFrameLayout built from the cell inside it, and puts the
     * image view inside that.
     */
    private void addCell(final StickerItem cell, float scaleX, float scaleY, String source, FrameLayout rootView) {
        FrameLayout.LayoutParams pieceRootparam = new FrameLayout.LayoutParams((int) (cell.width * scaleX), (int) (cell.height * scaleY));
        FrameLayout pieceRoot = new FrameLayout(getActivity());
        pieceRoot.setX(cell.left * scaleX);
        pieceRoot.setY(cell.top * scaleY);
        pieceRoot.setLayoutParams(pieceRootparam);

        FrameLayout.LayoutParams clipLayoutparam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ClipFrameLayout clipFrameLayout = new ClipFrameLayout(cell, getActivity());
        clipFrameLayout.setLayoutParams(clipLayoutparam);

        ImageView imageView;
        // Flipped cells get a static blurred copy of the source; the others load lazily and record
        // a tap as the selection.
        if (cell.flipped) { //bg image
            imageView = new ImageView(getActivity());
            // Decoded synchronously at the piece's pixel size before blurring with radius 25.
            Bitmap bitmap = bitmapLoader.loadBitmap(source, pieceRootparam.width, pieceRootparam.height);
            Bitmap blur = BlurHelper.blur(getActivity(), bitmap, 25);
            // Cover scaling example: blur 400x300 in a 500x500 piece gives h 500, w 666.7; times
            // 1.2 that is 800x600, drawn at offset (-150, -50), which centres it and crops the
            // overflow.
            float ratio = ((float) blur.getWidth()) / blur.getHeight();

            // scale the blurred image so it covers the cell, then enlarge it a bit more
            float w, h;
            if (blur.getWidth() > blur.getHeight()) {
                h = pieceRootparam.height;
                w = h * ratio;
                if (w < pieceRootparam.width) {
                    w = pieceRootparam.width;
                    h = w / ratio;
                }
            } else {
                w = pieceRootparam.width;
                h = w / ratio;
                if (h < pieceRootparam.height) {
                    h = pieceRootparam.height;
                    w = h * ratio;
                }
            }
            w *= 1.2f;
            h *= 1.2f;
            float offsetX = (pieceRootparam.width - w) / 2;
            float offsetY = (pieceRootparam.height - h) / 2;
            blur = Bitmap.createScaledBitmap(blur, (int) w, (int) h, true);
            // A white bitmap is scaled to the piece size and copied as mutable, because a Canvas
            // can only draw into a mutable bitmap.
            Bitmap result = Bitmap.createBitmap((int) w, (int) h, Bitmap.Config.ARGB_8888);
            result.eraseColor(Color.WHITE);
            result = Bitmap.createScaledBitmap(result, pieceRootparam.width, pieceRootparam.height, true);
            result = result.copy(result.getConfig(), true);
            Canvas canvas = new Canvas(result);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // SRC_IN keeps source pixels only where the destination has alpha; the white base is
            // fully opaque, so the blur covers every pixel it overlaps.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(blur, offsetX, offsetY, paint);
            // The enlarged blur is no longer needed once drawn; result is the bitmap kept for the
            // view and the cell.
            blur.recycle();


            imageView.setImageBitmap(result);


            cell.bindView(source, imageView);

            cell.sourceBitmap = result;
            if (hideFlag != 0) {
                imageView.setVisibility(View.GONE);
            }

        } else {
            imageView = new ImageView(getActivity());
            // Crops the photo to fill the piece without distortion.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


            cell.bindView(source, imageView);

            FrameLayout.LayoutParams imageViewParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(imageViewParam);


            // Runs after bindView, and the image is loaded into cell.imageView.
            loadCell(cell);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    selectedCell = cell;
                }
            });

        }


        // Nesting is piece root, then ClipFrameLayout, then image view; setMargin and setPadding
        // depend on the image view's parent being the ClipFrameLayout.
        clipFrameLayout.addView(imageView);


        pieceRoot.addView(clipFrameLayout);


        rootView.addView(pieceRoot);


    }

    /**
     * Defers building until the view has been laid out, when its width and height are known; a
     * null view or a dead observer means nothing is scheduled.
     */
    private void observeLayout(final View view) {
        if (view == null) {
            return;
        }

        final ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            // The listener removes itself before doing any work, so each registration runs once
            // even though showFrame changes the layout again; API levels below 16 only have the
            // older removal method name.
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    int statusHeight = screenInfo.getStatusBarHeight(getActivity());
                    // Example: a 1080x1920 view with a 72 px status bar gives a frameSize of
                    // 1080x1848.
                    frameSize = new Point(view.getWidth(), view.getHeight() - statusHeight);
                    // The first pass shows the default frame, and any later pass forces a rebuild
                    // of the current frame.
                    if (currentLayout == null) {
                        showFrame(defaultLayout, false);
                    } else
                        showFrame(currentLayout, true);

                }
            });
        }
    }

    /**
     * The frame fits frameLayout to frameSize; the returned params carry the pixel size that
     * showFrame divides by the frame's own size.
     */
    protected ViewGroup.LayoutParams applyFrameLayout(Frame frame) {
        frame.applyLayoutSize(frameLayout, frameSize);

        return frameLayout.getLayoutParams();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception here, such as missing arguments or an empty image list, is swallowed,
        // leaving the fields not yet set at their previous values.
        try {

            if (getArguments() != null && getArguments().containsKey("SELECTED_IMAGES")) {
                selectedImages = getArguments().getStringArrayList("SELECTED_IMAGES");
            }

            screenInfo = ConnectivityChecker.getInstance();
            bitmapLoader = BitmapLoader.getInstance();

            // Frames of the first group for this image count; the first frame is the fallback when
            // no "id" matches.
            ArrayList<Frame> frames = FrameManager.getInstance().loadFramesForCategory(getActivity(), selectedImages.size()).groups.get(0).frames;
            defaultLayout = frames.get(0);

            hideFlag = 0;
            // The first image is decoded at a 100x100 target only to read its width and height,
            // then recycled at once.
            Bitmap temp = bitmapLoader.loadBitmap(selectedImages.get(0), 100, 100);
            float w = temp.getWidth();
            float h = temp.getHeight();
            temp.recycle();
            if (getArguments() != null && getArguments().containsKey("id")) {
                int layoutId = getArguments().getInt("id");
                // a single square image uses layout 2 instead of layout 0
                if (selectedImages.size() == 1 && layoutId == 0
                        && w == h) layoutId = 2;
                // Selects the first frame whose kind equals the requested id; with no match
                // defaultLayout stays frames.get(0).
                for (Frame frame : frames) {
                    if (frame.kind == layoutId) {
                        defaultLayout = frame;
                        break;
                    }
                }
            } else {
                useDefaultLayout = true;
            }
            // A kind 0 frame and its first piece take the decoded image's dimensions, for example
            // 100x75, so the frame keeps the photo's proportions.
            if (defaultLayout.kind == 0) {
                defaultLayout.width = w;
                defaultLayout.height = h;
                defaultLayout.pieces.get(0).width = w;
                defaultLayout.pieces.get(0).height = h;
            }

        } catch (Exception ignored) {


        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Uses screenInfo, which onCreate must have set, then schedules the first build once the
        // container is measured.
        metrics = screenInfo.getDisplayMetrics(getActivity());
        observeLayout(frameLayoutCollage);
        frameLayoutCollage.setBackgroundResource(R.color.white);
    }

    /**
     * Does nothing when asked for the frame already shown unless forceUpdate is set; otherwise the
     * old frame's resources are released before the container is cleared and rebuilt.
     */
    protected void showFrame(Frame frame, boolean forceUpdate) {

        if (frame == currentLayout && !forceUpdate) {
            return;
        }

        releaseLayout();

        currentLayout = frame;


        frameLayoutCollage.removeAllViews();
        ViewGroup.LayoutParams param = applyFrameLayout(frame);


        collageLayer = new FrameLayout(getActivity());
        ViewGroup.LayoutParams pieceRootparam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        collageLayer.setLayoutParams(pieceRootparam);


        Drawable frameDrawable = frame.getDrawable(getResources());
        if (frameDrawable != null) {
            collageLayer.setForeground(frameDrawable);
        }
        frameLayoutCollage.addView(collageLayer);


        // Example: frame width 1000 and a layout width of 1080 px give scaleX 1.08; each axis is
        // scaled separately.
        float scaleX = param.width / frame.width;
        float scaleY = param.height / frame.height;
        scale = scaleX;


        for (int i = 0; i < frame.pieces.size(); i++) {
            StickerItem cell = frame.pieces.get(i);
            String source;
            // When there are more pieces than images, extra pieces reuse the first image; with 2
            // images and 3 pieces, piece 2 gets image 0.
            if (selectedImages.size() - 1 < i) {
                source = selectedImages.get(0);
            } else {
                source = selectedImages.get(i);
            }
            addCell(cell, scaleX, scaleY, source, collageLayer);
            if (cell.fileName == null && cell.flipped) {
                continue;
            }

        }
        // Setting a listener makes the layer clickable, so taps that no piece handles are consumed
        // here and do nothing.
        collageLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The rebuilt views start without margins or clip padding, so the stored values are
        // applied again.
        setMargin(margin);
        setPadding(padding);

    }

    /**
     * Does nothing until a frame has been shown.
     */
    protected void releaseLayout() {
        if (currentLayout == null) {
            return;
        }
        currentLayout.releaseResources();
    }

    /**
     * Gives each non-flipped piece's clip layout equal margins on all four sides, shrinking it
     * inside its piece root, while flipped background pieces keep their full size.
     */
    public void setMargin(int margin) {
        this.margin = margin;
        for (int i = 0; i < currentLayout.pieces.size(); i++) {
            if (!currentLayout.pieces.get(i).flipped) {
                ClipFrameLayout clipLayout = (ClipFrameLayout) currentLayout.pieces.get(i).imageView.getParent();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) clipLayout.getLayoutParams();
                params.setMargins(this.margin, this.margin, this.margin, this.margin);
                clipLayout.setLayoutParams(params);
            }
        }

    }

    /**
     * Stores the padding on each non-flipped piece's clip layout and invalidates it so the layout
     * redraws with the new value.
     */
    public void setPadding(int padding) {
        this.padding = padding;
        for (int i = 0; i < currentLayout.pieces.size(); i++) {
            StickerItem piece = currentLayout.pieces.get(i);
            if (!piece.flipped) {
                ClipFrameLayout clipLayout = (ClipFrameLayout) piece.imageView.getParent();
                clipLayout.setClipChildren(true);
                clipLayout.padding = padding;
                clipLayout.invalidate();

            }
        }

    }


}
