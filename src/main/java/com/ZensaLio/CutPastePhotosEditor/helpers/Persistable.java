package com.ZensaLio.CutPastePhotosEditor.helpers;

import java.io.Serializable;

/***
 * This interface doesn't have any methods in order to act as a marker for
 * a class.
 */
public interface Persistable extends Serializable {}
