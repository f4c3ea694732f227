/*
 * Binds InAppPurchaseFrag's pager, header and three buttons, and routes clicks from those buttons
 * and from the close and restore icons to its single onClick. For each button, one lookup both
 * fills the field and carries the listener, and all five listener views are kept so that unbind
 * can detach them. A missing id or a view of the wrong type throws during binding, and a second
 * unbind throws IllegalStateException.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.imbryk.viewPager.LoopViewPager;

public class InAppPurchaseFrag_ViewBinding implements Unbinder {
  private InAppPurchaseFrag target;

  private View viewBtn1;

  private View viewBtn2;

  private View viewBtn3;

  private View viewIvClose;

  private View viewIvRestore;

  public InAppPurchaseFrag_ViewBinding(final InAppPurchaseFrag target, View source) {
    this.target = target;

    View view;
    target.pagerHome = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pagerHome'", LoopViewPager.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    // One required lookup serves both the field and the click method, so its error text names
    // both.
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
    // castView checks that the view found is a Button before it is stored in btn1.
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", Button.class);
    viewBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", Button.class);
    viewBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'onClick'");
    target.btn3 = Utils.castView(view, R.id.btn3, "field 'btn3'", Button.class);
    viewBtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ivClose and ivRestore have no fields in the fragment. Only their listeners are wired, and
    // their views are kept here for unbind.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRestore, "method 'onClick'");
    viewIvRestore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InAppPurchaseFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing means a repeat call stops at the check above instead of
    // reaching viewBtn1, which is already null by then.
    this.target = null;

    target.pagerHome = null;
    target.tvHeader = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;

    // Detaching the listeners drops the anonymous classes' references to the fragment along with
    // the views.
    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
    viewBtn3.setOnClickListener(null);
    viewBtn3 = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewIvRestore.setOnClickListener(null);
    viewIvRestore = null;
  }
}
