/*
 * Lets the user mark a region of a chosen image on a drawing view and then save the cut-out.
 * onCreate reads the image path and a mode from the fragment arguments. onCreateView binds the
 * views and sets up the action bar, the seek bars, the compare button and the undo/redo tints, and
 * waits for the first layout pass. When that pass runs, it loads the image scaled to the frame,
 * shrinks the frame to the fitted size and hands the bitmap to ivMain. The tool buttons route to
 * onClick, which changes the brush style, eraser, anchors or blur on ivMain. saveResultBitmap
 * writes the result to a temp file in the background, then uses mode to decide where the file
 * goes.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.BaseActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.MainActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.SubActivity;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.StartPointSeekBar;
import com.ZensaLio.CutPastePhotosEditor.cutImageTool.CutDrawView;
import com.ZensaLio.CutPastePhotosEditor.listeners.UndoRedoListener;
import com.ZensaLio.CutPastePhotosEditor.utils.AppPreferences;
import com.ZensaLio.CutPastePhotosEditor.utils.AspectUtils;
import com.ZensaLio.CutPastePhotosEditor.utils.BitmapLoader;
import com.ZensaLio.CutPastePhotosEditor.utils.FileUtils;

import java.io.File;

public class CutOutImageFrag extends Fragment
{
	@BindView(R.id.fl_collage)
	FrameLayout fl_collage;

	@BindView(R.id.ivMain)
	CutDrawView ivMain;
	@BindView(R.id.ivCompare)
	ImageView ivCompare;
	@BindView(R.id.iv_eraser_size)
	ImageView iv_eraser_size;
	@BindView(R.id.iv_stroke)
	ImageView iv_stroke;
	@BindView(R.id.iv_brush)
	ImageView iv_brush;
	@BindView(R.id.iv_eraser)
	ImageView iv_eraser;
	@BindView(R.id.iv_fill)
	ImageView iv_fill;
	@BindView(R.id.iv_outline)
	ImageView iv_outline;

	@BindView(R.id.ll_sb_size)
	LinearLayout ll_sb_size;

	@BindView(R.id.cont_category1)
	ConstraintLayout cont_category1;

	@BindView(R.id.iv_undo)
	ImageView iv_undo;
	@BindView(R.id.iv_redo)
	ImageView iv_redo;

	@BindView(R.id.sb_brushSize)
	StartPointSeekBar sb_brushSize;

	@BindView(R.id.iv_anchor)
	ImageView iv_anchor;
	@BindView(R.id.ll_sb_distance)
	LinearLayout ll_sb_distance;

	@BindView(R.id.sb_distance)
	StartPointSeekBar sb_distance;

	@BindView(R.id.ivBlur)
	ImageView ivBlur;

	@BindView(R.id.loading_indicator_view)
	RelativeLayout action_save;

	//temp region data
	Point canvasSize;
	/**
	 * Set inside the layout listener. It stays null if loading fails, and the rest of the canvas
	 * setup is then skipped.
	 */
	Bitmap scaledBitmap;

	BitmapLoader imageManager; //manage image operation
	/**
	 * Replaced in onCreate by the "SELECTED_IMAGES" argument before any layout happens.
	 */
	String imagePath = "";

	/**
	 * Applied to the brush-size seek bar only after the image has loaded.
	 */
	final float defaultBrushSize = 30;

	/**
	 * Taken from the "MODE" argument. Only 0 and 1 change what happens after a save; with any
	 * other value the file is written and nothing further is done.
	 */
	int mode;

	/**
	 * One listener serves both seek bars. The anchor distance is applied on every progress change
	 * while dragging, but the brush size is applied only when the user lets go of the bar.
	 */
	private StartPointSeekBar.SeekBarListener seekBarListener = new StartPointSeekBar.SeekBarListener() {
		@Override
		public void onProgressChanged(StartPointSeekBar seekBar, float progress) {
			if(seekBar == sb_distance) {
				ivMain.setAnchorDistance(progress);
			}
		}

		@Override
		public void onStopTrackingTouch(StartPointSeekBar seekBar, float progress) {
			if (seekBar == sb_brushSize) {
				ivMain.setBrushSize(progress);
			}

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
				  Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_cut_out_image, container, false);
		// Binding must come before any use of the annotated fields below.
		ButterKnife.bind(this, view);
		
		// The action bar, done button, title and help icon are configured only when the host is a
		// BaseActivity.
		if(getActivity() instanceof BaseActivity){
			((BaseActivity)getActivity()).showActionBar();
			((BaseActivity)getActivity()).hideStopAllActions();
			((BaseActivity)getActivity()).showDoneButton(R.drawable.ic_done);
			((BaseActivity)getActivity()).setTitleText(getResources().getString(R.string.crop));
			((BaseActivity)getActivity()).setHelpVisible(true);
		}

		// The frame's measured size is still zero during onCreateView, so loading waits for the
		// first global layout, when real bounds are known.
		fl_collage.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						// The listener is removed before doing any work so that the load runs only
						// once, even though resizing the frame triggers another layout. Older APIs
						// need the older method name.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							fl_collage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						} else {
							fl_collage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}
						int parentWidth = fl_collage.getMeasuredWidth();
						int parentHeight = fl_collage.getMeasuredHeight();

						// The bitmap is loaded at a size bounded by the frame's measured width and
						// height, not at the image's full resolution.
						scaledBitmap = imageManager.loadBitmap(imagePath, parentWidth, parentHeight);
						if(scaledBitmap == null){
							return; //failed to create resized image
						}
						else{
							canvasSize = AspectUtils.getFitSize(new Point(scaledBitmap.getWidth(), scaledBitmap.getHeight()), parentWidth, parentHeight);
							// The frame is resized to the fitted size so that the drawing view
							// takes on the bitmap's proportions instead of filling the whole area.
							fl_collage.getLayoutParams().height = canvasSize.y;
							fl_collage.getLayoutParams().width = canvasSize.x;

							fl_collage.requestLayout();

							ivMain.setBrushDrawingMode(true);
							ivMain.setOriginalBit(scaledBitmap);

							sb_brushSize.setProgress(defaultBrushSize);

							// The help flag is cleared before the help screen opens, so the
							// automatic help appears only the first time.
							if (AppPreferences.getInstance().shouldShowHelp(CutOutImageFrag.this.getActivity())) {
								AppPreferences.getInstance().setShowHelp(CutOutImageFrag.this.getActivity(), false);
								openHelpScreen();
							}
						}
					}
				});

		sb_brushSize.setOnSeekBarChangeListener(seekBarListener);
		sb_brushSize.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));

		sb_distance.setOnSeekBarChangeListener(seekBarListener);
		sb_distance.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
		// The distance bar starts at the drawing view's current anchor distance instead of at a
		// fixed default.
		sb_distance.setProgress(ivMain.getAnchorDistance());

		// Holding the compare button sets useStrokeList and releasing it clears the flag, with a
		// redraw each time. Other touch actions, such as a move, are consumed without a redraw.
		ivCompare.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction() == MotionEvent.ACTION_UP){
					ivCompare.setActivated(false);
					ivMain.useStrokeList = false;
				}
				else if(event.getAction() == MotionEvent.ACTION_DOWN){
					ivCompare.setActivated(true);
					ivMain.useStrokeList = true;
				}
				else{
					return true;
				}

				ivMain.invalidate();
				return true;
			}
		});

		// The drawing view reports availability changes. An available action has its tint cleared,
		// and an unavailable one is tinted colorPrimaryDark to look disabled.
		ivMain.setUndoRedoListener(new UndoRedoListener() {
			@Override
			public void onUndoStateChanged(boolean canUndo) {
				if(canUndo){
					iv_undo.setColorFilter(null);
				}
				else{
					iv_undo.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
				}
			}

			@Override
			public void onRedoStateChanged(boolean canRedo) {
				if(canRedo){
					iv_redo.setColorFilter(null);
				}
				else{
					iv_redo.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
				}
			}
		});

		// Starting state: the brush is selected, and the stroke and eraser-size icons are
		// highlighted.
		iv_eraser.setBackgroundColor(Color.TRANSPARENT);
		iv_brush.setBackgroundColor(getResources().getColor(R.color.colorAccent));
		iv_stroke.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
		iv_eraser_size.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);

		Toast.makeText(getActivity(), getResources().getString(R.string.guide), Toast.LENGTH_LONG).show();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is used without a null check, so the fragment must be created with an
		// arguments bundle.
		imagePath = getArguments().getString("SELECTED_IMAGES");
		mode = getArguments().getInt("MODE");

		imageManager = BitmapLoader.getInstance();
	}

	/**
	 * The result bitmap is taken on the calling thread, and only the file write runs in the
	 * background.
	 */
	public void saveResultBitmap(){
		new CutOutImageFrag.SaveImageTask().execute(ivMain.getResultBitmap());
	}

	private class SaveImageTask extends AsyncTask<Bitmap, Void, Boolean> {

		/**
		 * Assigned during the background step and read later in onPostExecute on the main thread.
		 */
		File tempFile;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(Bitmap... bitmaps) {
			return saveBitmapToTemp(bitmaps);
		}

		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(Boolean result) {
			handleResult(result);
		}

		protected Boolean saveBitmapToTemp(Bitmap... bitmaps){
			// A missing or recycled bitmap, or a file that cannot be created, writes nothing.
			if(bitmaps[0] == null || bitmaps[0].isRecycled())
				return null;

			tempFile = FileUtils.createImageFile(getActivity(), "CutPaste_photo/.temp");
			if(tempFile == null)
				return null;
			BitmapLoader.getInstance().saveBitmap(bitmaps[0], tempFile.getAbsolutePath());
			// The bitmap is recycled once written, so it cannot be drawn again after a save.
			bitmaps[0].recycle();
			return  true;
		}

		protected void handleResult(Boolean result){
			// On failure the host's actions are reset and no navigation happens.
			if(result == null) {
				((BaseActivity)getActivity()).hideStopAllActions();
				return;
			}
			// Mode 0 hands the temp file path to the host, which must be a MainActivity. Mode 1
			// returns the file URI as this activity's result and finishes it.
			if(mode == 0) {
				((MainActivity) getActivity()).openBackground(tempFile.getPath());
			}
			else if(mode == 1){
				Intent intent = new Intent(getActivity(), MainActivity.class);
				intent.setData(Uri.fromFile(tempFile));

				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		}
	}

	/**
	 * Opens help screen
	 */
	public void openHelpScreen(){
		((BaseActivity)getActivity()).openSubActivity(HelpFrag.class.getName(), null);
	}

	@Override
	public void onDestroyView() {
		((BaseActivity)getActivity()).setHelpVisible(false);
		super.onDestroyView();
	}

	@OnClick({
			R.id.iv_brush,
			R.id.iv_eraser,
			R.id.iv_eraser_size,
			R.id.iv_fill,
			R.id.iv_stroke,
			R.id.iv_outline,
			R.id.iv_anchor,
			R.id.ivBlur,
			R.id.iv_redo,
			R.id.iv_undo
	})
	public void onClick(View v){
		switch (v.getId()){
			case R.id.iv_undo:
				// When undo succeeds, the undo icon stays enabled. When nothing is left to undo,
				// the undo icon is greyed and the redo icon is enabled.
				if(ivMain.undo()){
					iv_undo.setColorFilter(null);
				}
				else{
					iv_undo.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
					iv_redo.setColorFilter(null);
				}

				iv_undo.invalidate();
				iv_redo.invalidate();
				return;
			case R.id.iv_redo:
				// This mirrors undo: a failed redo greys the redo icon and enables the undo icon.
				if(ivMain.redo()){
					iv_redo.setColorFilter(null);
				}
				else{
					iv_redo.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
					iv_undo.setColorFilter(null);
				}

				iv_undo.invalidate();
				iv_redo.invalidate();
				return;
			case R.id.iv_fill:
				Toast.makeText(getActivity(), "Select area through this fill brush.", Toast.LENGTH_SHORT).show();
				iv_fill.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
				iv_stroke.setColorFilter(null);
				iv_anchor.setColorFilter(null);
				iv_outline.setColorFilter(null);

				ll_sb_size.setVisibility(View.VISIBLE);
				ll_sb_distance.setVisibility(View.INVISIBLE);

				// The fill style is applied only while the fill icon is clickable. The highlight
				// and the seek bar changes above happen either way.
				if(iv_fill.isClickable()) {
					ivMain.brushStyle = CutDrawView.BrushStyle.FILL;
					ivMain.enterBrushMode();
				}
				return;
			case R.id.iv_outline:
				Toast.makeText(getActivity(), "Select the outline of area to crop", Toast.LENGTH_SHORT).show();
				iv_outline.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
				iv_fill.setColorFilter(null);
				iv_stroke.setColorFilter(null);
				iv_anchor.setColorFilter(null);

				ll_sb_size.setVisibility(View.VISIBLE);
				ll_sb_distance.setVisibility(View.INVISIBLE);

				// The size bar is shown and then hidden again below, so the outline tool ends with
				// the size bar hidden.
				ivMain.brushStyle = CutDrawView.BrushStyle.OUTLINE;
				ivMain.enterBrushMode();

				ll_sb_size.setVisibility(View.INVISIBLE);
				// A break here, instead of a return, passes control to the shared step after the
				// switch.
				break;
			case R.id.iv_stroke:
				Toast.makeText(getActivity(), "Select the area using this stroke brush.", Toast.LENGTH_SHORT).show();
				iv_stroke.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
				iv_fill.setColorFilter(null);
				iv_anchor.setColorFilter(null);

				ll_sb_size.setVisibility(View.VISIBLE);
				ll_sb_distance.setVisibility(View.INVISIBLE);

				iv_outline.setColorFilter(null);

				ivMain.brushStyle = CutDrawView.BrushStyle.STROKE;
				ivMain.enterBrushMode();
				return;
			case R.id.iv_brush:
				// Switching to the brush shows the three brush-style icons and hides the
				// eraser-size icon. Eraser mode does the reverse.
				ivMain.setEraser(false);

				iv_eraser.setBackgroundColor(Color.TRANSPARENT);
				iv_brush.setBackgroundColor(getResources().getColor(R.color.colorAccent));
				iv_fill.setVisibility(View.VISIBLE);
				iv_outline.setVisibility(View.VISIBLE);
				iv_stroke.setVisibility(View.VISIBLE);
				iv_eraser_size.setVisibility(View.GONE);
				return;
			case R.id.iv_eraser:
				ivMain.setEraser(true);

				iv_brush.setBackgroundColor(Color.TRANSPARENT);
				iv_eraser.setBackgroundColor(getResources().getColor(R.color.colorAccent));
				iv_fill.setVisibility(View.GONE);
				iv_outline.setVisibility(View.GONE);
				iv_stroke.setVisibility(View.GONE);
				iv_eraser_size.setVisibility(View.VISIBLE);
				return;
			case R.id.iv_eraser_size:
				ll_sb_size.setVisibility(View.VISIBLE);
				// This case also ends with a break and reaches the step after the switch.
				break;
			case R.id.iv_anchor:
				iv_anchor.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
				ll_sb_distance.setVisibility(View.VISIBLE);
				ll_sb_size.setVisibility(View.INVISIBLE);
				ivMain.setShowAnchors(true);
				return;
			case R.id.ivBlur:
				// A toggle: each click flips the flag. The toast and highlight appear only when
				// blur is turned on.
				ivMain.blurEnabled = !ivMain.blurEnabled;
				if(ivMain.blurEnabled){
					Toast.makeText(getActivity(), "Output image will have blur outline", Toast.LENGTH_SHORT).show();
					ivBlur.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
				}
				else{
					ivBlur.setColorFilter(null);
				}
				ivMain.invalidate();
				return;
			default:
				return;
			}
			// Reached only by the outline and eraser-size cases, which hide the distance bar here.
			ll_sb_distance.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// When hosted by a SubActivity, the done button is set back to the next icon as this
		// fragment goes away.
		if (getActivity() instanceof SubActivity) {
			((BaseActivity)getActivity()).showDoneButton(R.drawable.ic_next);
		}
	}

}
