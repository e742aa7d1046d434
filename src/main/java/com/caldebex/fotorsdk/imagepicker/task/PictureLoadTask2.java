package com.caldebex.fotorsdk.imagepicker.task;

import android.content.Context;

import com.caldebex.fotorsdk.imagepicker.entity.Picture;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;

/**
 * Measures one picture for the multi-select grid: measure type 1 when its shorter side reaches
 * MIN_SIZE, 3 when it is smaller or can't be decoded. The result is written into the picture.
 */
public abstract class PictureLoadTask2 extends FotorAsyncTask<Void, Picture, Integer> {

    /**
     * The size limit, in pixels of the shorter side, below which a picture can't be picked.
     */
    public static final int MIN_SIZE = 800;

    private final Context context;
    private final Picture picture;

    public PictureLoadTask2(Context context, Picture picture) {
        this.context = context.getApplicationContext();
        this.picture = picture;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        int[] bounds = BitmapDecodeUtils.decodeImageBounds(context, picture.getImageUri());
        // Null bounds count as too small. For example, 1200x600 has a shorter side of 600, under
        // 800, so it gives 3.
        if (bounds == null || Math.min(bounds[0], bounds[1]) < MIN_SIZE) {
            return 3;
        }
        return 1;
    }

    @Override
    protected void onPostExecute(Integer measureType) {
        // Written only after doInBackground returns, then handed to the subclass.
        picture.setMeasureType(measureType);
        onTaskFinished(picture);
    }

    @Override
    protected void onCancelled() {
        // A cancelled task never writes a measure type.
        onTaskCancelled();
    }

    public abstract void onTaskFinished(Picture picture);

    /**
     * A picture's state changed before the measure is done.
     */
    public abstract void onTaskUpdate(Picture picture);

    public abstract void onTaskCancelled();
}
