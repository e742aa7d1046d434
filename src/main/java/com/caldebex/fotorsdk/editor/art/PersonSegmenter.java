/*
 * Finds people in a photo with a TensorFlow Lite segmentation model and returns their outline as a
 * Path in the photo's pixel space, optionally with a filtered copy of the photo. init must run
 * first: it loads the model from assets and, if asked, builds the effect parameters. If loading
 * fails, segment falls back to applyEffectOnly. segment letterboxes the photo to 513x513 and runs
 * the model into a reused buffer of 129x129x21 class scores. extractPersonPath then picks the best
 * class per cell, and segment scales the path back up. release closes the interpreter.
 */
package com.caldebex.fotorsdk.editor.art;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.text.TextUtils;

import com.caldebex.fotorsdk.filter.AssetsLevel;
import com.caldebex.fotorsdk.filter.EffectFilter;
import com.caldebex.fotorsdk.filter.params.EffectsParams;
import com.caldebex.fotorsdk.paid.ToastUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.gpu.GpuDelegate;

public class PersonSegmenter {
    /**
     * Indexed by the model's output channel; index 15 is "person".
     */
    private static String[] LABELS = {
            "background",
            "aeroplane",
            "bicycle",
            "bird",
            "boat",
            "bottle",
            "bus",
            "car",
            "cat",
            "chair",
            "cow",
            "dining table",
            "dog",
            "horse",
            "motorbike",
            "person",
            "potted plant",
            "sheep",
            "sofa",
            "train",
            "tv"
    };

    private Interpreter interpreter;
    private ByteBuffer inputBuffer;
    private EffectFilter effectProcessor;
    private EffectsParams effectsParams;
    /**
     * Becomes true only when init created the interpreter, and gates every model call.
     */
    private boolean ready = false;
    private boolean effectEnabled;

    public PersonSegmenter() {
        // Receives the model's output on each run: 22,106,196 bytes, of which extractPersonPath
        // reads the first 1,397,844 (129*129*21 floats).
        inputBuffer = ByteBuffer.allocateDirect(513 * 513 * 21 * 4);
        inputBuffer.order(ByteOrder.nativeOrder());
    }

    /**
     * Postprocessing: find the most probable class for each pixel.
     */
    private ModelExecutionResult extractPersonPath(ByteBuffer imageNetOutputs) {
        int[][] segmentation = new int[129][129];
        imageNetOutputs.rewind();
        Path mask = new Path();


        boolean exist = false;
        int personPixelsCount = 0;

        // Column of the previous person cell. A cell right after it in the same scan extends the
        // current line with lineTo; any gap starts a new subpath with moveTo. For example, person
        // cells at columns 3, 4 and 5 give moveTo(3,i), lineTo(4,i), lineTo(5,i).
        int x = -1;
        for (int i = 0; i < 129; i++) {
            for (int j = 0; j < 129; j++) {
                int maxIndex = 0;
                float maxVal = 0;
                for (int c = 0; c < 21; c++) { //0 is background
                    // The absolute read follows a row-major [row][column][class] layout at 4 bytes
                    // per float, so the buffer's position does not affect it.
                    float value = imageNetOutputs.getFloat((i * 129 * 21 + j * 21 + c) * 4);
                    // Channel 0 always seeds the maximum, so negative scores still compare
                    // correctly; on ties the lower class wins.
                    if (c == 0 || value > maxVal) {
                        maxIndex = c;
                        maxVal = value;
                    }
                }
                segmentation[j][i] = maxIndex;
                if (TextUtils.equals("person", LABELS[segmentation[j][i]])) {
                    if (j != x + 1) {
                        mask.moveTo(j, i);
                    } else {
                        mask.lineTo(j, i);
                    }
                    x = j;
                    personPixelsCount++;
                }
            }
        }
        ModelExecutionResult result = new ModelExecutionResult();
        // Fewer than 50 of the 16,641 cells counts as no person. The path is still returned, and
        // segment clears it.
        if (personPixelsCount >= 50) {
            exist = true;
        }
        result.success = exist;
        result.personPath = mask;
        return result;
    }


    /**
     * Create a TensorFlow Lite interpreter with the given model file, optionally using the GPU delegate.
     */
    private Interpreter createInterpreter(Context context, boolean gpuAvailable)
            throws IOException {
        Interpreter.Options opts = new Interpreter.Options();
        // Four CPU threads; the GPU delegate is added on top only when requested.
        opts.setNumThreads(4);
        if (gpuAvailable){
            opts.addDelegate(new GpuDelegate());
        }
        return new Interpreter(loadModelFile(context), opts);
    }

    /**
     * Memory-map the model file in Assets.
     */
    private MappedByteBuffer loadModelFile(Context context)
            throws IOException {
        final String modelPath = "deeplabv3_pascal_trainval_fp16_513.tflite";

        // openFd only works for assets stored uncompressed in the package.
        AssetFileDescriptor fileDescriptor = context.getAssets().openFd(modelPath);
        FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
        FileChannel fileChannel = inputStream.getChannel();
        long startOffset = fileDescriptor.getStartOffset();
        long declaredLength = fileDescriptor.getDeclaredLength();
        // Maps just this asset's slice of the package file using its offset and length. The
        // mapping stays readable after the descriptor is closed.
        MappedByteBuffer mappedByteBuff = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
        fileDescriptor.close();
        return mappedByteBuff;
    }




    public void release() {
        if (interpreter != null) {
            interpreter.close();
        }
    }

    /**
     * Result for when no mask is produced: an empty path and a pathScale of -1. blackWhiteBitmap
     * is set only when the effect is enabled.
     */
    public ModelExecutionResult applyEffectOnly(Bitmap originalBitmap) {
        ModelExecutionResult result = new ModelExecutionResult(false);
        result.originalBitmap = originalBitmap;
        result.pathScale = -1;
        result.personPath = new Path();
        if(effectEnabled) {
            effectProcessor = new EffectFilter(() -> ToastUtils.appContext, originalBitmap, null, effectsParams, AssetsLevel.MEDIUM);
            Bitmap targetBitmap = effectProcessor.filter(true);
            result.blackWhiteBitmap = targetBitmap;
        }
        return result;
    }

    public ModelExecutionResult segment(Bitmap originalBitmap) {
        if(!ready){
            return applyEffectOnly(originalBitmap);
        }
        Matrix matrix = new Matrix();
        // result[1] is the padded 513x513 canvas that the model reads.
        Bitmap[] result = BitmapUtils2.letterbox(originalBitmap, 513, 513);
        ByteBuffer input = BitmapUtils2.bitmapToBuffer(result[1], 513, 513, 127.5f, 127.5f);
        interpreter.run(input, inputBuffer);
        // The 129-cell grid maps back to the photo through the larger side, matching how letterbox
        // fitted it. For example, a 1000x500 photo gives a scale of about 7.75, so cell column 10
        // lands near x 77.5.
        float scale = Math.max(originalBitmap.getWidth() / 129f, originalBitmap.getHeight() / 129f);
        matrix.setScale(scale, scale);
        ModelExecutionResult modelExecutionResult = extractPersonPath(inputBuffer);
        if(modelExecutionResult.success){
            modelExecutionResult.pathScale = scale;
            modelExecutionResult.personPath.transform(matrix);
        }else{
            modelExecutionResult.pathScale = -1;
            modelExecutionResult.personPath.reset();
        }
        modelExecutionResult.originalBitmap = originalBitmap;
        // Both letterbox outputs are freed except the input itself, which letterbox returns
        // unchanged when it is already 513x513.
        for (Bitmap item : result){
            // the caller's bitmap is kept in the result and must stay usable
            if (item != originalBitmap) {
                item.recycle();
            }
        }

        if(effectEnabled) {
            // The effect runs on the full-size original, independent of the mask.
            effectProcessor = new EffectFilter(() -> ToastUtils.appContext, originalBitmap, null, effectsParams, AssetsLevel.MEDIUM);
            Bitmap targetBitmap = effectProcessor.filter(true);
            modelExecutionResult.blackWhiteBitmap = targetBitmap;
        }
        return modelExecutionResult;
    }

    /**
     * If the model fails to load, ready stays false and segment only applies the effect.
     * effectsParams exist only when effectEnabled is true, which is also the only case in which
     * they are read.
     */
    public void init(Context context, boolean useGpu, boolean effectEnabled) {
        try {
            interpreter = createInterpreter(context.getApplicationContext(), useGpu);
            this.effectEnabled = effectEnabled;
            if(effectEnabled) {
                effectsParams = new EffectsParams();
                effectsParams.setId(999);
                effectsParams.setBlend(100);
                effectsParams.setEffectScript("basicAdjust saturation 0;toneMapStart key 100;newStructureSharpen radius 16 esp 0.001 contrastDarkLight 1 0.19 range 3 3 details 5;toneMapEnd;curve graph rgb point 0 0 point 70 0 point 160 70 point 220 170 point 255 232 ;curve graph rgb point 0 0 point 35 15 point 220 240 point 255 255 ;");
            }
            ready = true;
        } catch (IOException e) {
            e.printStackTrace();
            ready = false;
        }
    }
}
