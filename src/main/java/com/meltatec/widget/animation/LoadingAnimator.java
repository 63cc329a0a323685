package com.meltatec.widget.animation;

import android.widget.ImageView;

/**
 * Frame animation over drawable resource ids, shown in an ImageView at a fixed rate. It starts as
 * soon as it is made; stop() halts it on the current frame and start() resumes from there.
 */
public class LoadingAnimator {

    private final ImageView imageView;
    private final int[] frames;
    private final long frameDelayMillis;
    private final boolean loop;
    private int frameIndex;
    private boolean running;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            showFrame();
            if (frameIndex + 1 < frames.length) {
                frameIndex++;
            } else if (loop) {
                frameIndex = 0;
            } else {
                // A one-shot animation ends on its last frame
                frameIndex = frames.length;
                running = false;
                return;
            }
            imageView.postDelayed(this, frameDelayMillis);
        }
    };

    /**
     * fps is frames per second, so 30 shows each frame for 33 ms.
     */
    public LoadingAnimator(ImageView imageView, int[] frames, int fps, boolean loop) {
        this.imageView = imageView;
        this.frames = frames;
        this.frameDelayMillis = 1000L / Math.max(1, fps);
        this.loop = loop;
        start();
    }

    public void start() {
        if (running || frames == null || frames.length == 0) {
            return;
        }
        if (!loop && frameIndex >= frames.length) {
            frameIndex = 0;
        }
        running = true;
        imageView.removeCallbacks(nextFrame);
        nextFrame.run();
    }

    public void stop() {
        running = false;
        imageView.removeCallbacks(nextFrame);
    }

    private void showFrame() {
        imageView.setImageResource(frames[frameIndex]);
    }
}
