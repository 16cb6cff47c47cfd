// Working replacement for the JC video player: a frame that hands playback on to a VideoView.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

public class JCVideoPlayer extends FrameLayout {
    /** Whether the activity's action bar and tool bar are there; only full screen would hide them. */
    public static boolean ACTION_BAR_EXIST = true;
    public static boolean TOOL_BAR_EXIST = true;

    /** No full screen here: the button is not part of the layout. */
    public ImageView fullscreenButton;
    private final VideoView videoView;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        fullscreenButton = new ImageView(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                JCMediaManager.instance().mediaPlayer = mp;
            }
        });
        // A tap starts or pauses playback.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) videoView.pause();
                else videoView.start();
            }
        });
    }

    /** Sets the video to play; the screen mode and title are not shown. */
    public void setUp(String url, int screen, String title) {
        JCMediaManager.instance().videoView = videoView;
        videoView.setVideoPath(url);
    }

    public void release() {
        videoView.stopPlayback();
    }
}
