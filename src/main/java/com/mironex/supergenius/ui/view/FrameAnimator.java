package com.mironex.supergenius.ui.view;

import android.widget.ImageView;

/**
 * A utility class that makes it easy to cycle through a bunch of frames in an imageview like
 * you might do in a gif
 */
public class FrameAnimator {
  private ImageView imageView;
  private int[] frames;
  private int frameDelay;
  private int lastIndex;
  private boolean loop, stopped;
  private int pendingState, pendingFrame;

  public interface FrameAnimationListener {
    void onStart();
    void onLoop();
    void onFinish();
  }

  private FrameAnimationListener listener;

  /**
   * @param imageView Where the frames will appear
   * @param frames Id's of the frames
   * @param frameDelay In milliseconds
   */
  public FrameAnimator(ImageView imageView, int[] frames, int frameDelay, boolean loop) {
    this.imageView = imageView;
    this.frames = frames;
    this.frameDelay = frameDelay;
    // frames must be non-empty, because playback always starts at frames[0].
    this.lastIndex = frames.length - 1;
    this.loop = loop;

    // Playback starts at construction. Every frame, including the first, waits frameDelay ms, so
    // 10 frames at 100 ms take about 1 s per pass.
    showFrame(0);
  }

  private void showFrame(final int frame) {
    imageView.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Once stopped, the pending runnable records the frame it would have shown and schedules
        // nothing further.
        if(stopped) {
          pendingState = 4;
          pendingFrame = frame;
          return;
        }
        if(frame == 0 && listener != null) {
          listener.onStart();
        }
        imageView.setBackgroundResource(frames[frame]);

        if (frame == lastIndex) {
          if(loop) {
            if(listener != null) {
              listener.onLoop();
            }
            showFrame(0);
          } else {
            if (listener != null) {
              listener.onFinish();
            }
          }
        } else {
          showFrame(frame + 1);
        }
      }
    }, frameDelay);
  }

  /**
   * Stop the animation; it halts at the next scheduled frame
   */
  public void stop() {
    cancel();
  }
  /**
   * stopped is never reset, so a stopped animator cannot be restarted.
   */
  public void cancel() {
    stopped = true;
  }

}
