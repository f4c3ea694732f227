/*
 * Holds one adjustable effect: an id, a name, a format string, and a value kept together with its
 * default, minimum and maximum. getFormattedValue fills the format with the current value using
 * the US locale. It returns the format unfilled for editable effects and for effects whose default
 * and range are all zero.
 */
package com.ZensaLio.CutPastePhotosEditor.effect;

import java.util.Locale;

/**
 * Represents an effect whose parameter value can be changed.
 */
public class Effect {
    public int itemId;
    public String name;
    private String format;
    public boolean editable;
    public float value;
    public float defaultValue;
    public float minValue;
    public float maxValue;
    public boolean visible = true;

    public Effect(int itemId, String name, String format, float defaultValue, float minValue, float maxValue) {
        this.itemId = itemId;
        this.name = name;
        this.format = format;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public Effect(int itemId, String name, String format, boolean visible) {
        // Default, minimum and maximum are all zero, which getFormattedValue treats as a fixed
        // string to return unchanged.
        this(itemId, name, format, 0, 0, 0);
        this.visible = visible;
    }

    public Effect(int itemId, String name, boolean editable) {
        // The value defaults to 1 in a range of 0 to 1 with no format, and only editable instances
        // accept one later through setFormat.
        this(itemId, name, null, 1, 0, 1);
        this.editable = editable;
    }

    public void reset() {
        this.value = defaultValue;
    }

    public void setFormat(String format) {
        // Non-editable effects ignore new formats.
        if (editable) {
            this.format = format;
        }
    }

    /**
     * Gets the format string filled in with the current value.
     */
    public String getFormattedValue() {
        if (format == null) {
            return "";
        }
        // Editable effects and all-zero ranges skip formatting, so their format need not contain
        // placeholders.
        if ((editable || (defaultValue == 0 && minValue == 0 && maxValue == 0))) {
            return format;
        }
        // Vignette formats take two arguments: 1 when the value equals its default and 0.30
        // otherwise, followed by the value itself.
        if (format.contains("vignette")) {
            if (value == defaultValue) {
                return String.format(Locale.US, format, 1f, value);
            } else {
                return String.format(Locale.US, format, 0.30f, value);
            }
        } else {
            return String.format(Locale.US, format, value);
        }
    }

    public String getName() {
        return name;
    }
}
