// Replacement for the StickerView library's TextSticker (com.xiaopo.flying.sticker), written for this project: text
// with a typeface, colour or tiled texture, shadow colour, alignment and size, laid out over its lines.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float spScale;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;

    public TextSticker(Context context) {
        spScale = context.getResources().getDisplayMetrics().scaledDensity;
        paint.setColor(Color.BLACK);
        setMaxTextSize(40f);
    }

    public void setText(String text) {
        this.text = text;
        layout = null;
    }

    public String getText() {
        return text;
    }

    // a colour replaces a texture
    public void setTextColor(int color) {
        paint.setShader(null);
        paint.setColor(color);
    }

    // transparent: no shadow
    public void setShadowColor(int color) {
        paint.setShadowLayer(Color.alpha(color) == 0 ? 0 : paint.getTextSize() / 12, 3, 3, color);
    }

    // the drawable resource tiled over the letters
    public void setTexture(Resources resources, int texture) {
        paint.setShader(new BitmapShader(BitmapFactory.decodeResource(resources, texture), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        layout = null;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        layout = null;
    }

    // in sp
    public void setMaxTextSize(float size) {
        paint.setTextSize(size * spScale);
        layout = null;
    }

    // lays the text out again
    public void resizeText() {
        layout = null;
        layout();
    }

    private StaticLayout layout() {
        if (layout == null) {
            float w = 1;
            for (String line : text.split("\n")) w = Math.max(w, paint.measureText(line));
            layout = new StaticLayout(text, paint, (int) Math.ceil(w), alignment, 1f, 0f, false);
        }
        return layout;
    }

    private int pad() {
        return (int) (paint.getTextSize() / 4);
    }

    @Override
    int width() {
        return layout().getWidth() + 2 * pad();
    }

    @Override
    int height() {
        return layout().getHeight() + 2 * pad();
    }

    @Override
    void drawContent(Canvas canvas) {
        StaticLayout l = layout();
        paint.setAlpha(alpha);
        canvas.translate(pad(), pad());
        l.draw(canvas);
    }
}
