/*
 * Describes a collage template by name, thumbnail drawable id and either a preview drawable id or
 * a list of Sticker items. It also supplies fixed catalogs: 25 tile drawable ids and 30
 * preview-based templates. The catalogs are built in code from R.drawable ids, so a new tile or
 * template needs both its drawable and an entry here. Each static getter returns a new ArrayList
 * per call, while the tiles array is a single shared object.
 */
package com.ZensaLio.CutPastePhotosEditor.layout;

import com.ZensaLio.CutPastePhotosEditor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Template {

    /**
     * Holds the same 25 ids, in the same order, as getTileIds; because this is a public static
     * array, any element a caller changes is seen by every other reader.
     */
    public static Integer[] tiles = {
            R.drawable.tile1,
            R.drawable.tile2,
            R.drawable.tile3,
            R.drawable.tile4,
            R.drawable.tile5,
            R.drawable.tile6,
            R.drawable.tile7,
            R.drawable.tile8,
            R.drawable.tile9,
            R.drawable.tile10,
            R.drawable.tile11,
            R.drawable.tile12,
            R.drawable.tile13,
            R.drawable.tile14,
            R.drawable.tile15,
            R.drawable.tile16,
            R.drawable.tile17,
            R.drawable.tile18,
            R.drawable.tile19,
            R.drawable.tile20,
            R.drawable.tile21,
            R.drawable.tile22,
            R.drawable.tile23,
            R.drawable.tile24,
            R.drawable.tile25
    };

    /**
     * These fields are public and mutable, so the getters do not guard them. A change to a
     * Template from getTemplates lasts only for that call's list, since each call builds new
     * objects.
     */
    public String name;
    public int preview;
    public int thumbnail;

    public List<Sticker> items;

    public int getPreview() {
        return preview;
    }
    public int getThumbnail() {
        return thumbnail;
    }

    public String getName() {
        return name;

    }

    /**
     * Preview-based form; items stays null, and every template in getTemplates is built this way.
     */
    public Template(String name, int thumbnail, int preview) {
        this.name = name;
        this.preview = preview;
        this.thumbnail = thumbnail;
    }

    /**
     * Sticker-based form; preview stays 0, so getPreview returns 0 for these templates. The list
     * reference is stored as given, so later changes to it show through.
     */
    public Template(String name, int thumbnail, List<Sticker> items) {
        this.name = name;
        this.thumbnail = thumbnail;
        this.items = items;
    }

    /**
     * Wraps Arrays.asList in an ArrayList so callers get a resizable list they can add to or
     * remove from without affecting other calls' results.
     */
    public static List<Integer> getTileIds() {
        return new ArrayList<Integer>(Arrays.asList(
                R.drawable.tile1,
                R.drawable.tile2,
                R.drawable.tile3,
                R.drawable.tile4,
                R.drawable.tile5,
                R.drawable.tile6,
                R.drawable.tile7,
                R.drawable.tile8,
                R.drawable.tile9,
                R.drawable.tile10,
                R.drawable.tile11,
                R.drawable.tile12,
                R.drawable.tile13,
                R.drawable.tile14,
                R.drawable.tile15,
                R.drawable.tile16,
                R.drawable.tile17,
                R.drawable.tile18,
                R.drawable.tile19,
                R.drawable.tile20,
                R.drawable.tile21,
                R.drawable.tile22,
                R.drawable.tile23,
                R.drawable.tile24,
                R.drawable.tile25
        ));
    }

    /**
     * Every entry passes the b drawable as thumbnail and the matching pre_b drawable as preview;
     * for example, Stonehenge gets b1 and pre_b1. List order is the order written here.
     */
    public static List<Template> getTemplates() {
        return new ArrayList<Template>(Arrays.asList(
                new Template("Stonehenge", R.drawable.b1, R.drawable.pre_b1),
                new Template("Glassblower", R.drawable.b2, R.drawable.pre_b2),
                new Template("Beach", R.drawable.b3, R.drawable.pre_b3),
                new Template("Golden", R.drawable.b4, R.drawable.pre_b4),
                new Template("Bridge", R.drawable.b5, R.drawable.pre_b5),
                new Template("Road", R.drawable.b6, R.drawable.pre_b6),
                new Template("Milan", R.drawable.b7, R.drawable.pre_b7),
                new Template("Autumn", R.drawable.b8, R.drawable.pre_b8),
                new Template("Christmas", R.drawable.b9, R.drawable.pre_b9),
                new Template("Funny", R.drawable.b10, R.drawable.pre_b10),
                new Template("Burger", R.drawable.b11, R.drawable.pre_b11),
                new Template("Red", R.drawable.b12, R.drawable.pre_b12),
                new Template("Black", R.drawable.b13, R.drawable.pre_b13),
                new Template("Cop", R.drawable.b14, R.drawable.pre_b14),
                new Template("Plane", R.drawable.b15, R.drawable.pre_b15),
                new Template("Car", R.drawable.b16, R.drawable.pre_b16),
                new Template("Pirate", R.drawable.b17, R.drawable.pre_b17),
                new Template("Stones", R.drawable.b18, R.drawable.pre_b18),
                new Template("Jet", R.drawable.b19, R.drawable.pre_b19),
                new Template("Chamber", R.drawable.b20, R.drawable.pre_b20),
                new Template("Crash", R.drawable.b21, R.drawable.pre_b21),
                new Template("Jeep", R.drawable.b22, R.drawable.pre_b22),
                new Template("Fighter", R.drawable.b23, R.drawable.pre_b23),
                new Template("Spring", R.drawable.b24, R.drawable.pre_b24),
                new Template("Watch", R.drawable.b25, R.drawable.pre_b25),
                new Template("Ring", R.drawable.b26, R.drawable.pre_b26),
                new Template("New Year", R.drawable.b27, R.drawable.pre_b27),
                new Template("Snow ", R.drawable.b28, R.drawable.pre_b28),
                new Template("Island ", R.drawable.b29, R.drawable.pre_b29),
                new Template("Aquaman", R.drawable.b30, R.drawable.pre_b30)
        ));
    }
}
