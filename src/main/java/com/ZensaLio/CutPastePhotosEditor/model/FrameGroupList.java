/*
 * Serializable root object that FrameManager writes to and reads from its private frames file.
 */
package com.ZensaLio.CutPastePhotosEditor.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FrameGroupList implements Serializable{
    public ArrayList<FrameGroup> groups;

    public FrameGroupList(ArrayList<FrameGroup> groups)
    {
        this.groups = groups;
    }
}
