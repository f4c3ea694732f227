/*
 * Full-screen help screen that plays a bundled video once and then finishes the host activity.
 * onCreateView hides the action bar and turns ads off when the host is a BaseActivity, inflates
 * the layout and binds videoView. onViewCreated points the player at the raw resource and starts
 * it. onDestroyView turns ads back on.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.BaseActivity;

public class HelpFrag extends Fragment {

    @BindView(R.id.videoView)
    VideoView videoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Ad and action-bar changes run only when the host is a BaseActivity. Ads are turned off
        // while this screen shows and turned back on in onDestroyView.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideActionBar();
            ((BaseActivity) getActivity()).updateAdVisibility(false);
        }
        View view = inflater.inflate(R.layout.frag_help, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds an android.resource URI from the package name and the raw resource id, which
        // VideoView can open directly.
        String videoPath = "android.resource://" + getActivity().getPackageName() + "/" + R.raw.preview_video;
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The end of playback closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        videoView.start();

    }
    @Override
    public void onDestroyView() {
        ((BaseActivity) getActivity()).updateAdVisibility(true);
        super.onDestroyView();
    }

}
