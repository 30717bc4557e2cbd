/*
 * Immutable set of color-appearance parameters. DEFAULT is computed once in the static initializer
 * from ColorMath's white point, rgbMatrix and L*, then passed to the constructor, which only
 * stores the values. ncb receives the same value as nbb and nc is fixed at 1.0.
 */
package unnamed;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;

    public final float aw;
    public final float fl;
    public final float flRoot;
    public final float n;
    public final float nbb;
    public final float nc;
    public final float[] rgbD;
    public final float surroundC;
    public final float ncb;
    public final float z;

    // Default viewing conditions
    static {
        float[] whitePoint = ColorMath.whitePoint;
        float adaptingLuminance = (float) (ColorMath.getL_star() * 63.66197723675813 / 100.0);
        float[][] matrix = ColorMath.rgbMatrix;

        // The white point is mapped through rgbMatrix, one row per channel.
        float rW = (matrix[0][0] * whitePoint[0]) + (matrix[0][1] * whitePoint[1]) + (matrix[0][2] * whitePoint[2]);
        float gW = (matrix[1][0] * whitePoint[0]) + (matrix[1][1] * whitePoint[1]) + (matrix[1][2] * whitePoint[2]);
        float bW = (matrix[2][0] * whitePoint[0]) + (matrix[2][1] * whitePoint[1]) + (matrix[2][2] * whitePoint[2]);

        // The condition compares constants, so c is always 0.69.
        float c = 1.0f >= 0.9 ? 0.69f : 0.655f;

        // The adaptation degree d is clamped into the range 0 to 1.
        float d = (1.0f - (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f) * 0.2777778f) * 1.0f;
        double dValue = d;
        if (dValue > 1.0) {
            d = 1.0f;
        } else if (dValue < 0.0) {
            d = 0.0f;
        }

        // Each channel gain blends 100 divided by the white channel with 1 by d: d of 0 gives 1, d
        // of 1 gives 100/rW.
        float rgbDr = (100.0f / rW * d) + 1.0f - d;
        float rgbDg = (100.0f / gW * d) + 1.0f - d;
        float rgbDb = (100.0f / bW * d) + 1.0f - d;
        float[] rgbD = {rgbDr, rgbDg, rgbDb};

        // With k = 1/(5La + 1), an adapting luminance of 0 gives k = 1, so the first term and the
        // (1 - k^4) factor are both 0 and fl is 0.
        float k = 1.0f / ((5.0f * adaptingLuminance) + 1.0f);
        float k2 = k * k * k * k;
        float fl = (k2 * adaptingLuminance) + (0.1f * (1.0f - k2) * (1.0f - k2) *
                (float)Math.cbrt(adaptingLuminance * 5.0));

        // n of 0.2 gives z of about 1.927 and nbb of about 1.000.
        float n = ColorMath.getL_star() / whitePoint[1];
        float z = 1.48f + (float)Math.sqrt(n);
        float nbb = 0.725f / (float)Math.pow(n, 0.2d);

        float[] rgbAFactors = new float[3];
        rgbAFactors[0] = (float)Math.pow(((fl * rgbDr * rW) / 100.0d), 0.42d);
        rgbAFactors[1] = (float)Math.pow(((fl * rgbDg * gW) / 100.0d), 0.42d);
        rgbAFactors[2] = (float)Math.pow(((fl * rgbDb * bW) / 100.0d), 0.42d);

        for (int i = 0; i < 3; i++) {
            // Each response is compressed to 400x/(x + 27.13); x of 1 gives about 14.22.
            rgbAFactors[i] = (400.0f * rgbAFactors[i]) / (rgbAFactors[i] + 27.13f);
        }

        // Channels are weighted 2, 1 and 0.05, then scaled by nbb.
        float aw = (rgbAFactors[0] * 2.0f + rgbAFactors[1] +
                (1.0f / 20.0f) * rgbAFactors[2]) * nbb;
        float flRoot = (float)Math.pow(fl, 0.25d);

        DEFAULT = new ViewingConditions(n, aw, nbb, nbb, c, 1.0f, rgbD, fl, flRoot, z);
    }

    public ViewingConditions(float n, float aw, float nbb, float ncb, float c,
                              float nc, float[] rgbD, float fl, float flRoot, float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.surroundC = c;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }
}
