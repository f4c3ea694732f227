/*
 * Swaps the content of two ImageViews when one is dragged onto the other, and dims the view under
 * the drag while it hovers. One onDrag handles every drag event: the dragged view comes from the
 * event's local state and the listening view is v. A per-instance dropped flag is cleared on
 * STARTED, ENTERED and EXITED and set on DROP. On ENDED it is combined with a view id check and
 * passed, with each view's IndexedLabel tag, to MainActivity.applyGridItem. contentType picks how
 * the swap reads and writes the view tags, so every view in a drag must carry its content in the
 * tag form that type expects.
 */
package com.ZensaLio.CutPastePhotosEditor.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.MainActivity;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.DraggableImageView;
import com.ZensaLio.CutPastePhotosEditor.utils.BitmapLoader;
import com.ZensaLio.CutPastePhotosEditor.layout.IndexedLabel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class DragAndDropListener implements View.OnDragListener {

    private static final String TAG = "DragAndDropListener";

    /**
     * Selects which tag layout the DROP swap expects; DRAWABLE and NONE reach empty cases, and
     * COLOR has no case in that switch, so those three swap nothing.
     */
    public enum ContentType {NONE, DRAWABLE, RESOURCE_ID, BITMAP, COLOR, BITMAP_PATH, IMAGE_DATA }

    /**
     * Only ALPHA changes anything in onDrag; every other value reaches an empty case.
     */
    public enum DragEffect {NONE, ALPHA, DRAWABLE, RESOURCE_ID, BITMAP, COLOR }

    /**
     * enteredAlpha is applied to the listening view while a drag hovers over it, and normalAlpha
     * restores it on exit or drop; both go straight to View.setAlpha, where 0 is transparent and 1
     * is opaque.
     */
    private float enteredAlpha;

    private float normalAlpha;

    private ContentType contentType;

    private DragEffect effect;

    /**
     * True only between a DROP on this listener and the next STARTED, ENTERED or EXITED; read on
     * ENDED to tell a completed drop from a cancelled drag.
     */
    private boolean dropped;

    private Context context;

    RequestOptions requestOptions;

    /**
     * context must be a MainActivity for the ENDED callback and is also the Glide context;
     * requestOptions is used only for IMAGE_DATA swaps, and the effect is always set to ALPHA
     * here.
     */
    public DragAndDropListener(Context context, RequestOptions requestOptions, ContentType contentType, float enteredAlpha, float normalAlpha) {
        this.context = context;
        this.requestOptions = requestOptions;
        this.contentType = contentType;
        this.effect = DragEffect.ALPHA;
        this.enteredAlpha = enteredAlpha;
        this.normalAlpha = normalAlpha;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Both casts assume ImageViews: the listener must be set on an ImageView, and a local
        // state that is not an ImageView throws ClassCastException before any action is handled.
        ImageView dropTarget = (ImageView) v;
        // getLocalState returns the object the drag was started with, so draggedImage is the
        // source view on every event, not just on DROP.
        ImageView draggedImage = (ImageView) event.getLocalState();
        Bitmap tmpBitmap = null;
        int tmpRes = 0;
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                Log.d(TAG, "onDrag: ACTION_DRAG_STARTED");
                // Shows the source at the start of each drag and clears any drop flag left from
                // the previous drag.
                draggedImage.setVisibility(View.VISIBLE);
                dropped = false;
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                // v is the owner of the listener: where the image will be dropped. Change its appearance. Note that it is not the draggedImage
                dropped = false;
                Log.d(TAG, "onDrag: ACTION_DRAG_ENTERED");
                switch (effect) {
                    case DRAWABLE:
                        break;
                    case RESOURCE_ID:
                        break;
                    case BITMAP:
                        break;
                    case COLOR:
                        break;
                    case ALPHA:
                        // Applies the hover look to the listening view; the matching EXITED or
                        // DROP branch puts normalAlpha back.
                        dropTarget.setAlpha(enteredAlpha);
                        break;
                    case NONE:
                        break;
                }
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                // v is the owner of the listener: where the image will be dropped. Change its appearance back. Note that it is not the draggedImage
                dropped = false;
                Log.d(TAG, "onDrag: ACTION_DRAG_EXITED");
                switch (effect) {
                    case DRAWABLE:
                        break;
                    case RESOURCE_ID:
                        break;
                    case BITMAP:
                        break;
                    case COLOR:
                        break;
                    case ALPHA:
                        dropTarget.setAlpha(normalAlpha);
                        break;
                    case NONE:
                        break;
                }

                break;
            case DragEvent.ACTION_DROP:
                // v is the owner of the listener where the image was dropped. Revert back its appearance and SWAP the draggedImage.

                Log.d(TAG, "onDrag: ACTION_DROP");
                dropped = true;
                // Revert back its appearance
                switch (effect) {
                    case DRAWABLE:
                        break;
                    case RESOURCE_ID:
                        break;
                    case BITMAP:
                        break;
                    case COLOR:
                        break;
                    case ALPHA:
                        // Both views go back to normalAlpha on a drop, so neither keeps the hover
                        // look after the swap.
                        dropTarget.setAlpha(normalAlpha);
                        draggedImage.setAlpha(normalAlpha);
                        break;
                    case NONE:
                        break;
                }

                // Swap the images
                switch (contentType) {
                    case DRAWABLE:
                        break;
                    case RESOURCE_ID:
                        // Tags must hold Integer resource ids. The dragged id is saved first
                        // because the next two lines overwrite the dragged view's tag. Example:
                        // dragged tag A and target tag B end as dragged B and target A.
                        tmpRes = (int) draggedImage.getTag();
                        draggedImage.setImageResource((int) dropTarget.getTag());
                        draggedImage.setTag(dropTarget.getTag());
                        dropTarget.setImageResource(tmpRes);
                        dropTarget.setTag(tmpRes);
                        break;
                    case BITMAP:
                        // Uses the same save-then-overwrite order as RESOURCE_ID, but with Bitmap
                        // tags; the Bitmap objects themselves are moved between views, not
                        // reloaded.
                        tmpBitmap = (Bitmap) draggedImage.getTag();
                        draggedImage.setImageBitmap((Bitmap) dropTarget.getTag());
                        draggedImage.setTag(dropTarget.getTag());
                        dropTarget.setImageBitmap(tmpBitmap);
                        dropTarget.setTag(tmpBitmap);
                        break;
                    case BITMAP_PATH:
                        String tmpBitmapPath = (String) draggedImage.getTag();
                        // Tags hold file paths, and both images are decoded again through
                        // BitmapLoader with 1080 by 1080 passed as the size. The dragged path is
                        // loaded before its tag is replaced.
                        Bitmap tmpBitmapVar = BitmapLoader.getInstance().loadBitmap(tmpBitmapPath, 1080, 1080);
                        draggedImage.setImageBitmap(BitmapLoader.getInstance().loadBitmap((String)dropTarget.getTag(), 1080, 1080));
                        draggedImage.setTag(dropTarget.getTag());
                        dropTarget.setImageBitmap(tmpBitmapVar);
                        dropTarget.setTag(tmpBitmapPath);
                        break;
                    case IMAGE_DATA:
                        // Both views need an IndexedLabel under R.string.imageview_key, or
                        // getLabel throws. Each label moves with its URL so the tag always
                        // matches the image now shown.
                        IndexedLabel draggedLabel = (IndexedLabel)draggedImage.getTag(R.string.imageview_key);
                        IndexedLabel dropTargetLabel = (IndexedLabel)dropTarget.getTag(R.string.imageview_key);
                        String draggedImageUrl = draggedLabel.getLabel();
                        String dropTargetImageUrl = dropTargetLabel.getLabel();
                        // Glide loads each URL asynchronously, but the labels are swapped at once,
                        // so a tag can name the new URL before its image appears.
                        Glide.with(context).load(dropTargetImageUrl).apply(requestOptions).into(draggedImage);
                        draggedImage.setTag(R.string.imageview_key, dropTargetLabel);
                        Glide.with(context).load(draggedImageUrl).apply(requestOptions).into(dropTarget);
                        dropTarget.setTag(R.string.imageview_key, draggedLabel);
                        break;
                    case NONE:
                        break;
                }

                break;
            case DragEvent.ACTION_DRAG_ENDED:
                Log.d(TAG, "onDrag: ACTION_DRAG_ENDED");

                // True only when this listener saw a DROP and the listening view's id differs from
                // the source's; dropping a view on itself gives equal ids and false. Android sends
                // ENDED to every view that returned true on STARTED, so v here need not be where
                // the drop landed.
                boolean dndPerformed = draggedImage.getId() != dropTarget.getId() && dropped ;
                if (draggedImage instanceof DraggableImageView && dropTarget instanceof DraggableImageView)
                {
                    // Each view with an IndexedLabel tag is reported separately; when v is the
                    // source itself, both calls receive the same view.
                    if(draggedImage.getTag(R.string.imageview_key) != null && draggedImage.getTag(R.string.imageview_key) instanceof IndexedLabel){
                        ((MainActivity)context).applyGridItem((IndexedLabel) draggedImage.getTag(R.string.imageview_key), (DraggableImageView) draggedImage, dndPerformed);
                    }
                    if(dropTarget.getTag(R.string.imageview_key) != null && dropTarget.getTag(R.string.imageview_key) instanceof IndexedLabel){
                        ((MainActivity)context).applyGridItem((IndexedLabel) dropTarget.getTag(R.string.imageview_key), (DraggableImageView) dropTarget, dndPerformed);
                    }

                }
            // ENDED falls through into here, which only breaks.
            default:
                break;
        }
        // Returning true for every event, STARTED included, keeps this view receiving the rest of
        // the drag, including DROP and ENDED.
        return true;
    }
}
