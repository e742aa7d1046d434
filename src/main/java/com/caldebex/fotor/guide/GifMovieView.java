/*
 * Loops an animated image asset: the Movie is decoded once when the view is built. Each onDraw
 * picks the frame from the uptime elapsed since the first draw, centers it and calls invalidate to
 * request the next draw. If decoding fails, movie stays null and the view draws nothing.
 */
package com.caldebex.fotor.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class GifMovieView extends View {

    private Movie movie;
    private long startTime;

    public GifMovieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifMovieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadMovie(context);
    }

    private void loadMovie(Context context) {
        try {
            movie = Movie.decodeStream(context.getAssets().open("splash_guide_start"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long endTime = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = endTime;
        }
        if (movie != null) {
            int duration = movie.duration();
            // A zero duration would make the modulo below divide by zero; with 1000 ms, 2500 ms
            // elapsed gives frame time 500.
            if (duration == 0) {
                duration = 1000;
            }
            int relTime = (int) ((endTime - startTime) % duration);
            movie.setTime(relTime);
            movie.draw(canvas, (getWidth() - movie.width()) / 2, (getHeight() - movie.height()) / 2);
            invalidate();
        }
    }
}
