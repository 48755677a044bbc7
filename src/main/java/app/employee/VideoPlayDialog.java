/*
 * Dialog that plays one video URL in a VideoView. BaseDialog's onCreate calls createView to
 * inflate the layout, then initView to wire the close icon and start playback; onStop stops
 * playback.
 */
package app.employee;

import app.binding.VideoBinding;

import base.BaseDialog;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.rentelor.tvflow.R;
import com.rentelor.tvflow.activity.BaseActivity;

/**
 * 播放员工视频，关闭图标关闭。
 */
public class VideoPlayDialog extends BaseDialog<VideoPlayDialog> {
    private VideoBinding binding;
    private String videoUrl;

    public VideoPlayDialog(BaseActivity activity, String videoUrl) {
        super(activity);
        this.videoUrl = videoUrl;
    }

    @Override
    public View createView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_video_play, null, false);
        return binding.getRoot();
    }

    @Override
    public void initView() {
        binding.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // start may run before the media is prepared; VideoView then begins playing once
        // preparation finishes.
        binding.videoView.setVideoURI(Uri.parse(videoUrl));
        binding.videoView.start();
    }

    @Override
    protected void onStop() {
        // Closing the dialog in any way ends the playback.
        binding.videoView.stopPlayback();
        super.onStop();
    }
}
