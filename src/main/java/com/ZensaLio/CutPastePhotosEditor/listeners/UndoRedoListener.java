/*
 * Reports, separately, whether undo and redo are currently available.
 */
package com.ZensaLio.CutPastePhotosEditor.listeners;

public interface UndoRedoListener {
    void onUndoStateChanged(boolean available);

    void onRedoStateChanged(boolean available);
}
