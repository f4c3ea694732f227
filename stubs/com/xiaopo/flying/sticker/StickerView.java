// Replacement for the StickerView library's view (com.xiaopo.flying.sticker, a fork), written for this project under
// the names its callers use: draws its stickers over its children; the current one gets a border and its corner
// icons, whose events run on touch; dragging moves the touched sticker; an OnStickerOperationListener hears what happens.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        // a touch outside every sticker
        void onEmptyAreaTouched();

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    private static final int NONE = 0, DRAG = 1, ICON = 2;
    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final PointF mid = new PointF();
    private final float radius, slop;
    private Sticker current;
    private OnStickerOperationListener listener;
    private boolean locked, constrained;
    private int mode;
    private BitmapStickerIcon icon;
    private float downX, downY, downDistance, downAngle;
    private long lastClick;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        radius = 14 * dp;
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        border.setColor(Color.WHITE);
        border.setStrokeWidth(2 * dp);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    // a locked view ignores touches and shows no handles
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    // a dragged sticker keeps its centre inside the view
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    // null: none
    public void setCurrentSticker(Sticker sticker) {
        current = stickers.contains(sticker) ? sticker : null;
        invalidate();
    }

    // centred at half the view's size
    public void addSticker(Sticker sticker) {
        addSticker(sticker, 1);
    }

    // only the position CENTER (1) is used
    public void addSticker(final Sticker sticker, int position) {
        // The position argument is ignored, so every sticker is centred and scaled to at most half
        // the view's width or height. The library instead places the sticker by its position flags
        // (top, bottom, left, right or centre).
        if (isLaidOut()) addCentered(sticker);
        else post(() -> addCentered(sticker));
    }

    private void addCentered(Sticker sticker) {
        float w = getWidth(), h = getHeight(), k = Math.min(w / sticker.width(), h / sticker.height()) / 2;
        sticker.matrix.setTranslate((w - sticker.width()) / 2, (h - sticker.height()) / 2);
        if (k > 0) sticker.matrix.postScale(k, k, w / 2, h / 2);
        add(sticker);
    }

    // add fitted into the w x h place at pos, turned by angle degrees about the place's centre
    public void addSticker(Sticker sticker, PointF pos, int w, int h, float angle) {
        float k = Math.min((float) w / sticker.width(), (float) h / sticker.height());
        sticker.matrix.setScale(k, k);
        sticker.matrix.postTranslate(pos.x + (w - sticker.width() * k) / 2, pos.y + (h - sticker.height() * k) / 2);
        sticker.matrix.postRotate(angle, pos.x + w / 2f, pos.y + h / 2f);
        add(sticker);
    }

    private void add(Sticker sticker) {
        stickers.add(sticker);
        current = sticker;
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
    }

    // replaces the current sticker, keeping its place; with the current sticker itself it redraws it
    public void replace(Sticker sticker) {
        if (current == null || sticker == null) return;
        if (sticker != current) {
            sticker.matrix.set(current.matrix);
            sticker.flipped = current.flipped;
            stickers.set(stickers.indexOf(current), sticker);
            current = sticker;
        }
        invalidate();
    }

    public void remove(Sticker sticker) {
        if (!stickers.remove(sticker)) return;
        if (current == sticker) current = null;
        if (listener != null) listener.onStickerDeleted(sticker);
        invalidate();
    }

    public void removeAllStickers() {
        stickers.clear();
        current = null;
        invalidate();
    }

    // the view as drawn (its background, its children, then the stickers), without border or icons,
    // at the view's size; clears the current sticker
    public Bitmap createBitmap() {
        current = null;
        invalidate();
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    void flipCurrent() {
        if (current == null) return;
        current.flipped = !current.flipped;
        if (listener != null) listener.onStickerFlipped(current);
        invalidate();
    }

    void zoomCurrent(MotionEvent event) {
        if (current == null) return;
        float dx = event.getX() - mid.x, dy = event.getY() - mid.y, k = (float) Math.hypot(dx, dy) / downDistance;
        current.matrix.set(downMatrix);
        current.matrix.postScale(k, k, mid.x, mid.y);
        current.matrix.postRotate((float) Math.toDegrees(Math.atan2(dy, dx)) - downAngle, mid.x, mid.y);
        invalidate();
    }

    void zoomFinished() {
        if (current != null && listener != null) listener.onStickerZoomFinished(current);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker s : stickers) s.draw(canvas);
        if (current == null || locked) return;
        float[] p = current.corners();
        canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[6], p[7], p[6], p[7], p[4], p[5], p[4], p[5], p[0], p[1]}, border);
        for (BitmapStickerIcon ic : icons) {
            float x = p[2 * ic.position], y = p[2 * ic.position + 1];
            ic.drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
            ic.drawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return false;
        float x = event.getX(), y = event.getY();
        // Only single-pointer actions are handled, so a second finger does nothing. The library,
        // by contrast, zooms and rotates the current sticker with a two-finger gesture.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                downX = x;
                downY = y;
                icon = null;
                if (current != null) {
                    float[] p = current.corners();
                    for (BitmapStickerIcon ic : icons)
                        if (Math.hypot(x - p[2 * ic.position], y - p[2 * ic.position + 1]) <= radius) icon = ic;
                }
                if (icon != null) {
                    mode = ICON;
                    current.center(mid);
                    downMatrix.set(current.matrix);
                    downDistance = (float) Math.hypot(x - mid.x, y - mid.y);
                    downAngle = (float) Math.toDegrees(Math.atan2(y - mid.y, x - mid.x));
                    if (icon.event != null) icon.event.onActionDown(this, event);
                    invalidate();
                    return true;
                }
                current = null;
                for (int n = stickers.size() - 1; n >= 0 && current == null; n--)
                    if (stickers.get(n).contains(x, y)) current = stickers.get(n);
                invalidate();
                if (current == null) {
                    if (listener != null) listener.onEmptyAreaTouched();
                    return false;
                }
                stickers.remove(current);
                stickers.add(current);
                downMatrix.set(current.matrix);
                if (listener != null) listener.onStickerTouchedDown(current);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == ICON && icon.event != null) {
                    icon.event.onActionMove(this, event);
                } else if (mode == DRAG && current != null) {
                    current.matrix.set(downMatrix);
                    current.matrix.postTranslate(x - downX, y - downY);
                    if (constrained) {
                        current.center(mid);
                        current.matrix.postTranslate(Math.max(0, Math.min(getWidth(), mid.x)) - mid.x, Math.max(0, Math.min(getHeight(), mid.y)) - mid.y);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == ICON && icon.event != null) {
                    icon.event.onActionUp(this, event);
                } else if (mode == DRAG && current != null && listener != null) {
                    if (Math.abs(x - downX) < slop && Math.abs(y - downY) < slop) {
                        listener.onStickerClicked(current);
                        if (event.getEventTime() - lastClick < ViewConfiguration.getDoubleTapTimeout()) listener.onStickerDoubleTapped(current);
                        lastClick = event.getEventTime();
                    } else {
                        listener.onStickerDragFinished(current);
                    }
                }
                mode = NONE;
                invalidate();
                return true;
        }
        return true;
    }
}
