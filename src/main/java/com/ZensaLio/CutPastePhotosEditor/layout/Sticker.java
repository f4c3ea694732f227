/*
 * Describes one placeable sticker by drawable resource id, scale, alignment and face anchor, and
 * keeps a static catalogue of six sticker categories built once when the class is initialized.
 * Each category is a Template made from a title, a cover drawable and a list of Sticker entries,
 * and in every category the cover is the drawable of its first sticker. The two enums give the
 * closed sets of values the alignment and anchor fields can take. The constructor sets every
 * instance field except alignment.
 */
package com.ZensaLio.CutPastePhotosEditor.layout;

import com.ZensaLio.CutPastePhotosEditor.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements Serializable so instances can be written with Java serialization; the static
 * catalogue is class state and never part of a serialized instance, while the enum fields are
 * written by constant name.
 */
public class Sticker implements Serializable {
    /**
     * Resource id of the sticker image, taken from the generated R class.
     */
    public int drawableId;
    /**
     * Every entry in the catalogue below is built with 0.0f, so a zero scale is the normal value
     * for those stickers.
     */
    public float scale;
    /**
     * No constructor sets this, so it stays none unless a caller assigns it afterwards.
     */
    public Alignment alignment = Alignment.none;
    /**
     * The initializer value is always overwritten by the constructor argument, which may be null.
     */
    public FaceAnchor anchor = FaceAnchor.none;
    /**
     * Shared, mutable static array of six categories in fixed order. Counts traced from the lists:
     * Birthday has 22 stickers, all anchored to head; halloween, Emoji and text have 20 each, all
     * with no anchor; New year has 22, the first with no anchor and the other 21 on onNeck; doodle
     * has 19, all with no anchor. Each Arrays.asList view is copied into a new ArrayList, so the
     * lists can grow or shrink, and any runtime edit is seen by every reader because the array is
     * static.
     */
    public static Template[] categories = {new Template("Birthday", R.drawable.birthday1, new ArrayList(Arrays.asList(
            new Sticker[]{new Sticker(R.drawable.birthday1, FaceAnchor.head, 0.0f), new Sticker(R.drawable.birthday2, FaceAnchor.head, 0.0f), new Sticker(R.drawable.birthday3, FaceAnchor.head, 0.0f), new Sticker(R.drawable.birthday4, FaceAnchor.head, 0.0f), new Sticker(R.drawable.birthday5, FaceAnchor.head, 0.0f), new Sticker(R.drawable.birthday6, FaceAnchor.head, 0.0f), new Sticker(R.drawable.birthday7, FaceAnchor.head, 0.0f), new Sticker(R.drawable.birthday8, FaceAnchor.head, 0.0f), new Sticker(R.drawable.birthday9, FaceAnchor.head, 0.0f), new Sticker(R.drawable.birthday10, FaceAnchor.head, 0.0f), new Sticker(R.drawable.birthday11, FaceAnchor.head, 0.0f), new Sticker(R.drawable.birthday12, FaceAnchor.head, 0.0f), new Sticker(R.drawable.birthday13, FaceAnchor.head, 0.0f), new Sticker(R.drawable.birthday14, FaceAnchor.head, 0.0f), new Sticker(R.drawable.birthday15, FaceAnchor.head, 0.0f), new Sticker(R.drawable.birthday16, FaceAnchor.head, 0.0f), new Sticker(R.drawable.birthday17, FaceAnchor.head, 0.0f), new Sticker(R.drawable.birthday18, FaceAnchor.head, 0.0f), new Sticker(R.drawable.birthday19, FaceAnchor.head, 0.0f), new Sticker(R.drawable.birthday20, FaceAnchor.head, 0.0f), new Sticker(R.drawable.birthday21, FaceAnchor.head, 0.0f), new Sticker(R.drawable.birthday22, FaceAnchor.head, 0.0f)}))), new Template("halloween", R.drawable.halloween1, new ArrayList(Arrays.asList(new Sticker[]{new Sticker(R.drawable.halloween1, FaceAnchor.none, 0.0f), new Sticker(R.drawable.halloween2, FaceAnchor.none, 0.0f), new Sticker(R.drawable.halloween3, FaceAnchor.none, 0.0f), new Sticker(R.drawable.halloween4, FaceAnchor.none, 0.0f), new Sticker(R.drawable.halloween5, FaceAnchor.none, 0.0f), new Sticker(R.drawable.halloween6, FaceAnchor.none, 0.0f), new Sticker(R.drawable.halloween7, FaceAnchor.none, 0.0f), new Sticker(R.drawable.halloween8, FaceAnchor.none, 0.0f), new Sticker(R.drawable.halloween9, FaceAnchor.none, 0.0f), new Sticker(R.drawable.halloween10, FaceAnchor.none, 0.0f), new Sticker(R.drawable.halloween11, FaceAnchor.none, 0.0f), new Sticker(R.drawable.halloween12, FaceAnchor.none, 0.0f), new Sticker(R.drawable.halloween13, FaceAnchor.none, 0.0f), new Sticker(R.drawable.halloween14, FaceAnchor.none, 0.0f), new Sticker(R.drawable.halloween15, FaceAnchor.none, 0.0f), new Sticker(R.drawable.halloween16, FaceAnchor.none, 0.0f), new Sticker(R.drawable.halloween17, FaceAnchor.none, 0.0f), new Sticker(R.drawable.halloween18, FaceAnchor.none, 0.0f), new Sticker(R.drawable.halloween19, FaceAnchor.none, 0.0f), new Sticker(R.drawable.halloween20, FaceAnchor.none, 0.0f)}))), new Template("Emoji", R.drawable.emoji1, new ArrayList(Arrays.asList(new Sticker[]{new Sticker(R.drawable.emoji1, FaceAnchor.none, 0.0f), new Sticker(R.drawable.emoji2, FaceAnchor.none, 0.0f), new Sticker(R.drawable.emoji3, FaceAnchor.none, 0.0f), new Sticker(R.drawable.emoji4, FaceAnchor.none, 0.0f), new Sticker(R.drawable.emoji5, FaceAnchor.none, 0.0f), new Sticker(R.drawable.emoji6, FaceAnchor.none, 0.0f), new Sticker(R.drawable.emoji7, FaceAnchor.none, 0.0f), new Sticker(R.drawable.emoji8, FaceAnchor.none, 0.0f), new Sticker(R.drawable.emoji9, FaceAnchor.none, 0.0f), new Sticker(R.drawable.emoji10, FaceAnchor.none, 0.0f), new Sticker(R.drawable.emoji11, FaceAnchor.none, 0.0f), new Sticker(R.drawable.emoji12, FaceAnchor.none, 0.0f), new Sticker(R.drawable.emoji13, FaceAnchor.none, 0.0f), new Sticker(R.drawable.emoji14, FaceAnchor.none, 0.0f), new Sticker(R.drawable.emoji15, FaceAnchor.none, 0.0f), new Sticker(R.drawable.emoji16, FaceAnchor.none, 0.0f), new Sticker(R.drawable.emoji17, FaceAnchor.none, 0.0f), new Sticker(R.drawable.emoji18, FaceAnchor.none, 0.0f), new Sticker(R.drawable.emoji19, FaceAnchor.none, 0.0f), new Sticker(R.drawable.emoji20, FaceAnchor.none, 0.0f)}))), new Template("New year", R.drawable.new_year1, new ArrayList(Arrays.asList(new Sticker[]{new Sticker(R.drawable.new_year1, FaceAnchor.none, 0.0f), new Sticker(R.drawable.new_year2, FaceAnchor.onNeck, 0.0f), new Sticker(R.drawable.new_year3, FaceAnchor.onNeck, 0.0f), new Sticker(R.drawable.new_year4, FaceAnchor.onNeck, 0.0f), new Sticker(R.drawable.new_year5, FaceAnchor.onNeck, 0.0f), new Sticker(R.drawable.new_year6, FaceAnchor.onNeck, 0.0f), new Sticker(R.drawable.new_year7, FaceAnchor.onNeck, 0.0f), new Sticker(R.drawable.new_year8, FaceAnchor.onNeck, 0.0f), new Sticker(R.drawable.new_year9, FaceAnchor.onNeck, 0.0f), new Sticker(R.drawable.new_year10, FaceAnchor.onNeck, 0.0f), new Sticker(R.drawable.new_year11, FaceAnchor.onNeck, 0.0f), new Sticker(R.drawable.new_year12, FaceAnchor.onNeck, 0.0f), new Sticker(R.drawable.new_year13, FaceAnchor.onNeck, 0.0f), new Sticker(R.drawable.new_year14, FaceAnchor.onNeck, 0.0f), new Sticker(R.drawable.new_year15, FaceAnchor.onNeck, 0.0f), new Sticker(R.drawable.new_year16, FaceAnchor.onNeck, 0.0f), new Sticker(R.drawable.new_year17, FaceAnchor.onNeck, 0.0f), new Sticker(R.drawable.new_year18, FaceAnchor.onNeck, 0.0f), new Sticker(R.drawable.new_year19, FaceAnchor.onNeck, 0.0f), new Sticker(R.drawable.new_year20, FaceAnchor.onNeck, 0.0f), new Sticker(R.drawable.new_year21, FaceAnchor.onNeck, 0.0f), new Sticker(R.drawable.new_year22, FaceAnchor.onNeck, 0.0f)}))), new Template("text", R.drawable.text1, new ArrayList(Arrays.asList(new Sticker[]{new Sticker(R.drawable.text1, FaceAnchor.none, 0.0f), new Sticker(R.drawable.text2, FaceAnchor.none, 0.0f), new Sticker(R.drawable.text3, FaceAnchor.none, 0.0f), new Sticker(R.drawable.text4, FaceAnchor.none, 0.0f), new Sticker(R.drawable.text5, FaceAnchor.none, 0.0f), new Sticker(R.drawable.text6, FaceAnchor.none, 0.0f), new Sticker(R.drawable.text7, FaceAnchor.none, 0.0f), new Sticker(R.drawable.text8, FaceAnchor.none, 0.0f), new Sticker(R.drawable.text9, FaceAnchor.none, 0.0f), new Sticker(R.drawable.text10, FaceAnchor.none, 0.0f), new Sticker(R.drawable.text11, FaceAnchor.none, 0.0f), new Sticker(R.drawable.text12, FaceAnchor.none, 0.0f), new Sticker(R.drawable.text13, FaceAnchor.none, 0.0f), new Sticker(R.drawable.text14, FaceAnchor.none, 0.0f), new Sticker(R.drawable.text15, FaceAnchor.none, 0.0f), new Sticker(R.drawable.text16, FaceAnchor.none, 0.0f), new Sticker(R.drawable.text17, FaceAnchor.none, 0.0f), new Sticker(R.drawable.text18, FaceAnchor.none, 0.0f), new Sticker(R.drawable.text19, FaceAnchor.none, 0.0f), new Sticker(R.drawable.text20, FaceAnchor.none, 0.0f)}))), new Template("doodle", R.drawable.doodle1, new ArrayList(Arrays.asList(new Sticker[]{new Sticker(R.drawable.doodle1, FaceAnchor.none, 0.0f), new Sticker(R.drawable.doodle2, FaceAnchor.none, 0.0f), new Sticker(R.drawable.doodle3, FaceAnchor.none, 0.0f), new Sticker(R.drawable.doodle4, FaceAnchor.none, 0.0f), new Sticker(R.drawable.doodle5, FaceAnchor.none, 0.0f), new Sticker(R.drawable.doodle6, FaceAnchor.none, 0.0f), new Sticker(R.drawable.doodle7, FaceAnchor.none, 0.0f), new Sticker(R.drawable.doodle8, FaceAnchor.none, 0.0f), new Sticker(R.drawable.doodle9, FaceAnchor.none, 0.0f), new Sticker(R.drawable.doodle10, FaceAnchor.none, 0.0f), new Sticker(R.drawable.doodle11, FaceAnchor.none, 0.0f), new Sticker(R.drawable.doodle13, FaceAnchor.none, 0.0f), new Sticker(R.drawable.doodle14, FaceAnchor.none, 0.0f), new Sticker(R.drawable.doodle15, FaceAnchor.none, 0.0f), new Sticker(R.drawable.doodle16, FaceAnchor.none, 0.0f), new Sticker(R.drawable.doodle17, FaceAnchor.none, 0.0f), new Sticker(R.drawable.doodle18, FaceAnchor.none, 0.0f), new Sticker(R.drawable.doodle19, FaceAnchor.none, 0.0f), new Sticker(R.drawable.doodle20, FaceAnchor.none, 0.0f)})))};

    /**
     * Possible alignment values; none is the default given by the field initializer.
     */
    public enum Alignment {
        center, bottom, mid, top, none
    }

    /**
     * Possible anchor points; the catalogue above uses only head, onNeck and none.
     */
    public enum FaceAnchor {
        head, nose, tongue, onBothEyes, checks, face, overEyesAndNose, onNeck, mostache, christmas, none
    }

    /**
     * Stores the arguments as given with no range or null checks, so a null anchor or a negative
     * scale is kept unchanged.
     */
    public Sticker(int drawableId, FaceAnchor faceAnchor, float scale) {
        this.drawableId = drawableId;
        this.anchor = faceAnchor;
        this.scale = scale;
    }
}
