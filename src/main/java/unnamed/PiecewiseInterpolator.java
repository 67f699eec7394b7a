/*
 * Maps x strictly between 0 and 1 onto evenly spaced sample values, interpolating linearly between
 * neighbouring samples. Inputs at or past either end clamp to 0 or 1.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * Interpolator which is a piecewise linear interpolator
 */
public abstract class PiecewiseInterpolator implements Interpolator {
    public final float[] values;
    public final float segmentWidth;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        segmentWidth = 1 / (float) (values.length - 1);
    }

    @Override
    public float getInterpolation(float x) {
        if (x >= 1f) {
            return 1f;
        } else if (x <= 0) {
            return 0f;
        }

        int n = values.length - 1;
        // Example with values {0, 0.5, 1} and x=0.75: n=2, segment 1, local x=0.5, result 0.75.
        int segment = Math.min((int) (x * n), n - 1);
        x = (x - segment * segmentWidth) / segmentWidth;
        float start = values[segment];
        return start + x * (values[segment + 1] - start);
    }
}
