package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * Stand-in for TensorFlow Lite's interpreter, which ships only as Android native code and can't
 * load on the JVM. It is plain: a model runs to an output of zeros (for the person segmenter,
 * every pixel is background, so no person is found and the mask is painted by hand).
 */
public final class Interpreter implements AutoCloseable {

    public static class Options {
        public Options setNumThreads(int numThreads) {
            return this;
        }

        public Options addDelegate(Delegate delegate) {
            return this;
        }
    }

    private boolean closed;

    public Interpreter(ByteBuffer model, Options options) {
        if (model == null) {
            throw new IllegalArgumentException("Model ByteBuffer should be non-null");
        }
    }

    /**
     * Clears the output buffer.
     */
    public void run(Object input, Object output) {
        if (closed) {
            throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        }
        // Array outputs are left untouched here, while TensorFlow Lite writes results into them
        // too.
        if (output instanceof ByteBuffer) {
            ByteBuffer buffer = (ByteBuffer) output;
            buffer.clear();
            while (buffer.hasRemaining()) {
                buffer.put((byte) 0);
            }
            buffer.rewind();
        } else if (output instanceof FloatBuffer) {
            FloatBuffer buffer = (FloatBuffer) output;
            buffer.clear();
            while (buffer.hasRemaining()) {
                buffer.put(0f);
            }
            buffer.rewind();
        }
    }

    @Override
    public void close() {
        closed = true;
    }
}
