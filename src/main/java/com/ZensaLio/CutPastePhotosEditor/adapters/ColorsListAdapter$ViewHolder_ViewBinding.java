/*
 * Finds the seven views a color row holder needs in its item view and stores them in the holder's
 * fields, failing at once if any is missing. The cont view is also given a debouncing click
 * listener that calls the holder's onClick. The binding keeps its own reference to cont so that
 * unbind() can remove that listener after the holder field has been cleared. After unbind() the
 * holder's fields are null and any later call returns at once.
 */
package com.ZensaLio.CutPastePhotosEditor.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;

public class ColorsListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ColorsListAdapter.ViewHolder target;
    private View contView;

    public ColorsListAdapter$ViewHolder_ViewBinding(final ColorsListAdapter.ViewHolder target, View source) {
        this.target = target;
        target.circularVIew = Utils.findRequiredViewAsType(source, R.id.circularVIew, "field 'circularVIew'", ViewGroup.class);
        target.rectView = Utils.findRequiredViewAsType(source, R.id.rectView, "field 'rectView'", FrameLayout.class);
        target.viewColor = Utils.findRequiredView(source, R.id.viewColor, "field 'viewColor'");
        target.viewColorSelector = Utils.findRequiredView(source, R.id.viewColorSelector, "field 'viewColorSelector'");
        target.viewRectColor = Utils.findRequiredViewAsType(source, R.id.viewRectColor, "field 'viewRectColor'", FrameLayout.class);
        target.viewRectSelector = Utils.findRequiredViewAsType(source, R.id.viewRectSelector, "field 'viewRectSelector'", FrameLayout.class);
        // The description names both the field and the method because this one view serves both
        // bindings. The text appears in the error if the view is absent.
        View view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
        target.cont = view;
        this.contView = view;
        // Further clicks are ignored until the main thread resets the debouncer, so a double tap
        // selects only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target != null) {
            this.target.circularVIew = null;
            this.target.rectView = null;
            this.target.viewColor = null;
            this.target.viewColorSelector = null;
            this.target.viewRectColor = null;
            this.target.viewRectSelector = null;
            this.target.cont = null;
            this.contView.setOnClickListener(null);
            this.contView = null;
            this.target = null;
        }
    }
}
