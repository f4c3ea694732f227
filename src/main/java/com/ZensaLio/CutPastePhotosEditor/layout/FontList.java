/*
 * Holds one fixed catalogue of font file paths in a single shared list constant, so any code that
 * names or implements this interface reads the same entries in the same order.
 */
package com.ZensaLio.CutPastePhotosEditor.layout;

import java.util.ArrayList;

public interface FontList {
    /**
     * Interface fields are implicitly public, static and final, so this reference can't be
     * reassigned, but the list itself stays mutable. The double-brace initializer builds an
     * anonymous ArrayList subclass that adds 24 relative paths once, when the interface is
     * initialized.
     */
    ArrayList<String> fontPaths = new ArrayList<String>() {{
        add("fonts/Abel-Regular.ttf");
        add("fonts/AlexBrush-Regular.ttf");
        add("fonts/Always In My Heart.ttf");
        add("fonts/BLACKR~1.TTF");
        add("fonts/Carrington.ttf");
        add("fonts/ChopschopS.ttf");
        add("fonts/Courgette-Regular.ttf");
        add("fonts/DK Jambo.otf");
        add("fonts/Dynalight-Regular.otf");
        add("fonts/Fadli Script.otf");
        add("fonts/GHOST RIDER MOVIE.ttf");
        add("fonts/HARRYP__.TTF");
        add("fonts/Hitch-hike.otf");
        add("fonts/Honey Script Light.ttf");
        add("fonts/Honey Script SemiBold.ttf");
        add("fonts/jr!ha___.ttf");
        add("fonts/KaushanScript-Regular.otf");
        add("fonts/Montague.ttf");
        add("fonts/NEWBOROU.TTF");
        add("fonts/Quality Street.ttf");
        add("fonts/Vanilla.ttf");
        add("fonts/Viga-Regular.otf");
        add("fonts/Van Helsing.ttf");
        add("fonts/hvd_edding.otf");
    }};
}
