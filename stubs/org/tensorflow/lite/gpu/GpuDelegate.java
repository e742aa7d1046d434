package org.tensorflow.lite.gpu;

import org.tensorflow.lite.Delegate;

/**
 * Stand-in for TensorFlow Lite's GPU delegate (see Interpreter): there is no GPU here.
 */
public class GpuDelegate implements Delegate {
}
