/*
 * Wraps a spline curve interpolator behind the Algorithm interface. It turns any error into a null
 * result and releases the interpolator at most once, either explicitly or when the object is
 * finalized.
 */
package com.caldebex.fotorsdk.filter;

import com.caldebex.fotorsdk.filter.algorithms.SplineCurveInterpolator;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;

public class AlgorithmWrapper {

    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.getLogger(AlgorithmWrapper.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);

    public interface Algorithm {
        float[] apply(float[] in);

        void release();
    }

    private Algorithm algorithm;
    private boolean released;

    public AlgorithmWrapper(FilterTask.ContextProvider host) {
        released = false;
        algorithm = new SplineCurveInterpolator();
    }

    /**
     * Returns null if the algorithm throws anything; the error is only printed.
     */
    public float[] applyAlgorithm(float[] in) {
        float[] result = null;
        try {
            if (algorithm != null) {
                result = algorithm.apply(in);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The released flag makes repeated calls, including the one from finalize, skip
     * algorithm.release.
     */
    public void release() {
        if (algorithm != null && !released) {
            algorithm.release();
        }
        released = true;
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        release();
    }
}
