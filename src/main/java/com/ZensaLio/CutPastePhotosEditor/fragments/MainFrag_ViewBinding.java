/*
 * Connects a MainFrag to the views of its inflated layout. ButterKnife.bind in
 * MainFrag.onCreateView finds this class by name and calls the constructor with the fragment and
 * its root view. The constructor fills the five view fields, then gives eleven controls a click
 * listener that forwards to MainFrag.onClick. Each of those ids has its own case in handleClick.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;

public class MainFrag_ViewBinding extends PhotoCameraFrag_ViewBinding {
  /**
   * The fragment the listeners call back into.
   */
  private MainFrag target;

  /**
   * Each clicked view is kept in its own field alongside the listener set on it.
   */
  private View ivGoToEditView;

  private View ivGoToCutView;

  private View shareView;

  private View shareInstaView;

  private View sharewhatsappView;

  private View shareFacebookView;

  private View shareTwitterView;

  private View ivBackShareView;

  private View shareWithView;

  private View saveView;

  private View crossView;

  public MainFrag_ViewBinding(final MainFrag target, View source) {
    // The parent binding runs first, before any of this class's lookups.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field or method given in the third
    // argument, when the id is absent from the layout. ivGoToMain is found but gets no listener.
    target.contShare = Utils.findRequiredView(source, R.id.contShare, "field 'contShare'");
    target.ivGoToMain = Utils.findRequiredView(source, R.id.ivGoToMain, "field 'ivGoToMain'");
    // findRequiredViewAsType also casts, so bottomlayout must be a HorizontalScrollView and
    // loading_indicator_view a RelativeLayout.
    target.hsv = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'hsv'", HorizontalScrollView.class);
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tvSaved, "field 'tvSaved'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_indicator_view, "field 'progressBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivGoToEdit, "method 'onClick'");
    ivGoToEditView = view;
    // DebouncingOnClickListener keeps one enabled flag for all its instances and re-enables it on
    // the next main-thread pass. A second click on any of these eleven controls in the same pass
    // is dropped before it reaches onClick's busy check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGoToCut, "method 'onClick'");
    ivGoToCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareInsta, "method 'onClick'");
    shareInstaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharewhatsapp, "method 'onClick'");
    sharewhatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareFacebook, "method 'onClick'");
    shareFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTwitter, "method 'onClick'");
    shareTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBackShare, "method 'onClick'");
    ivBackShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_with, "method 'onClick'");
    shareWithView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cross goes to the same onClick, which treats it like ivBackShare.
    view = Utils.findRequiredView(source, R.id.cross, "method 'onClick'");
    crossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
