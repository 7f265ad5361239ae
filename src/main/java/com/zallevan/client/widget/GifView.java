/*
 * Starts and stops the image's drawable when it can animate, and remembers which of the two was
 * asked for last.
 */
package com.zallevan.client.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An animated image (the queue's waiting animation): play and pause it.
 */
public class GifView extends ImageView {
    private boolean playing;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play() {
        playing = true;
        // A drawable that isn't Animatable is left alone, yet playing still records the request,
        // so isPlaying can be true for a still image.
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).start();
        }
    }

    public void pause() {
        playing = false;
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).stop();
        }
    }

    public boolean isPlaying() {
        return playing;
    }
}
