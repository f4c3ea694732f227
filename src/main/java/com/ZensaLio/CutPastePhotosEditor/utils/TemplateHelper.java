/*
 * An empty class with no fields or methods.
 */
package com.ZensaLio.CutPastePhotosEditor.utils;

public class TemplateHelper {
}
