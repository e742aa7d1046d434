/*
 * Captures a freehand signature. Finger movement is drawn as black line segments into an offscreen
 * white bitmap, which onDraw copies to the screen. The bitmap and its canvas are made in
 * onSizeChanged, so clear, touch drawing and save need the view to have been sized first. save
 * writes the bitmap as a JPEG on an AsyncTask and reports to the listener, keeping the path in
 * filePath on success.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign.gesturedrawboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.utils.FotorCommonDirUtils;
import com.caldebex.fotorsdk.utils.Utils;

public class DrawBoardView extends View {
    private Paint paint;
    private Bitmap bitmap;
    private Canvas canvas;
    private Matrix matrix;

    /**
     * Set only by a successful save and read by SignBoardLayout.getFilePath; clear does not reset
     * it.
     */
    public String filePath;

    /**
     * Previous touch point, the start of the next segment drawn on a move.
     */
    private float lastX, lastY;

    public DrawBoardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DrawBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.BLACK);
        matrix = new Matrix();
    }

    private void initBitmap(int width, int height) {
        // Every size change replaces the bitmap with a new white one, so strokes drawn before a
        // resize are lost.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
    }

    public void clear() {
        // Paints white over the existing bitmap instead of allocating a new one.
        canvas.drawColor(Color.WHITE);
        invalidate();
    }

    public void save(@NonNull SignBoardLayout.SignBoardListener listener) {
        // onBeforeSave runs at once on the calling thread. onSaveResult comes later from
        // onPostExecute on the main thread.
        listener.onBeforeSave();
        new SaveBitmapTask(new SaveBitmapTask.SaveCallback() {
            @Override
            public void onSaveSucceeded(String path) {
                filePath = path;
                listener.onSaveResult(filePath, true);
            }

            @Override
            public void onSaveFailed() {
                Toast.makeText(getContext(), "Save Failed", Toast.LENGTH_SHORT).show();
                listener.onSaveResult(null, false);
            }
        }).execute(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // matrix is never changed here, so it stays identity and the bitmap is drawn 1:1 at the
        // view's origin.
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initBitmap(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN only records the start point, and other actions such as UP are ignored, so a tap
        // without movement draws nothing. Returning true for every event, DOWN included, keeps
        // this view receiving the rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                canvas.drawLine(lastX, lastY, moveX, moveY, paint);
                invalidate();
                lastX = moveX;
                lastY = moveY;
                break;
        }
        return true;
    }

    private static class SaveBitmapTask extends AsyncTask<Bitmap, Void, String> {

        private final SaveCallback callback;

        SaveBitmapTask(SaveCallback callback) {
            this.callback = callback;
        }

        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            // The JPEG is written at quality 70. Returning null marks failure, which onPostExecute
            // turns into onSaveFailed through the isEmpty check.
            String path = Utils.generateJPGFullPath(FotorCommonDirUtils.getTemporaryPath());
            if (Utils.saveBitmap2Path(path, bitmaps[0], 70, true))
                return path;
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (callback == null)
                return;
            if (TextUtils.isEmpty(s)) {
                callback.onSaveFailed();
                return;
            }
            callback.onSaveSucceeded(s);
        }

        public interface SaveCallback {
            void onSaveSucceeded(String path);

            void onSaveFailed();
        }
    }
}
