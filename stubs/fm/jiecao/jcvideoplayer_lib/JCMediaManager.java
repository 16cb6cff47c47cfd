// Working replacement for the JC player's media manager: the player of the video last set up.
package fm.jiecao.jcvideoplayer_lib;

import android.media.MediaPlayer;
import android.widget.VideoView;

public class JCMediaManager {
    private static final JCMediaManager INSTANCE = new JCMediaManager();
    /** Set once the video is prepared. */
    public MediaPlayer mediaPlayer;
    VideoView videoView;

    public static JCMediaManager instance() {
        return INSTANCE;
    }

    public void releaseMediaPlayer() {
        if (videoView != null) videoView.stopPlayback();
        videoView = null;
        mediaPlayer = null;
    }
}
