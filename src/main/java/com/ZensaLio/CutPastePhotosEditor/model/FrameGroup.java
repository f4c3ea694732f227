/*
 * Named list of frames; FrameManager matches groups by this name when merging stored frames into
 * defaults.
 */
package com.ZensaLio.CutPastePhotosEditor.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FrameGroup implements Serializable{
    public ArrayList<Frame> frames;
    public String name;

    public FrameGroup(String name, ArrayList<Frame> list) {
        this.name = name;
        frames = list;
    }
}
