package unnamed;

import android.graphics.Color;

public abstract class ColorMath
{
    // Per-thread scratch buffer for the XYZ components computed in calculateLuminance.
    public static final ThreadLocal xyzBuffer = new ThreadLocal();

    /**
     * It converts RGB values to HSL format.
     *
     * @param r     Int (range 0-255)
     * @param g     Int (range 0-255)
     * @param b     Int (range 0-255)
     * @param outHsl HSL. outHsl[0] is set according to the following conditions: <ul> <li>0 <=
     *              h <= 360 </ul> outHsl[1] is set according to the following condition: <ul> <li>0
     *              <= s <= 1 </ul>
     *              <p>
     *              outHsl[2] is set according to the following condition: <ul> <li>0 <= l <= 1 </ul>
     */
    public static void rgbToHsl(int r, int g, int b, float[] outHsl)
    {
        // Scale each 0-255 channel to 0..1 so that max, min and lightness share one unit range.
        float rf = r / 255f;
        float gf = g / 255f;
        float bf = b / 255f;

        float max = Math.max(rf, Math.max(gf, bf));
        float min = Math.min(rf, Math.min(gf, bf));
        float deltaMaxMin = max - min;

        float h, s;
        float l = (max + min) / 2f;

        if (max == min)
            h = s = 0f; // achromatic
        else
        {
            // Java's % keeps the sign, so a red-sector hue can still be negative here; the wrap
            // below handles it.
            if (max == rf) h = ((gf - bf) / deltaMaxMin) % 6f;
            else if (max == gf) h = ((bf - rf) / deltaMaxMin) + 2f;
            else h = ((rf - gf) / deltaMaxMin) + 4f;

            // The divisor 1 - |2l - 1| is above zero because max != min. Example: pure red 255,0,0
            // gives l=0.5, s=1, h=0.
            s = deltaMaxMin / (1f - Math.abs(2f * l - 1f));
        }

        h = (h * 60f) % 360f;
        // A negative hue wraps into range, e.g. -60 becomes 300.
        if (h < 0) h += 360f;

        // The clamps absorb float rounding that could push a value just past its documented range.
        outHsl[0] = h < 0f ? 0f : Math.min(h, 360f);
        outHsl[1] = s < 0f ? 0f : Math.min(s, 1f);
        outHsl[2] = l < 0f ? 0f : Math.min(l, 1f);
    }

    /**
     * Convert XYZ to RGB in sRGB spec by reference white.
     *
     * @param x        X component value [0...95.047)
     * @param y        Y component value [0...100)
     * @param z        Z component value [0...108.883)
     * @return Int with RGB values in the format: 0xAARRGGBB.
     */
    public static int xyzToColor(double x, double y, double z)
    {
        // XYZ is scaled so the reference white has Y=100, hence the division before the matrix
        // result is used as linear RGB.
        double r = (x * 3.2406 + y * -1.5372 + z * -0.4986) / 100.0;
        double g = (x * -0.9689 + y * 1.8758 + z * 0.0415) / 100.0;
        double b = (x * 0.0557 + y * -0.2040 + z * 1.0570) / 100.0;

        // sRGB gamma: a linear segment up to 0.0031308 and a power curve of 1/2.4 above it.
        r = r > 0.0031308 ? 1.055 * Math.pow(r, 1 / 2.4) - 0.055 : 12.92 * r;
        g = g > 0.0031308 ? 1.055 * Math.pow(g, 1 / 2.4) - 0.055 : 12.92 * g;
        b = b > 0.0031308 ? 1.055 * Math.pow(b, 1 / 2.4) - 0.055 : 12.92 * b;

        // Out-of-gamut XYZ yields channels outside 0..1, so each value is rounded and then clamped
        // to 0..255.
        int ir = (int) Math.round(r * 255.0);
        int red = ir < 0 ? 0 : Math.min(ir, 255);

        int ig = (int) Math.round(g * 255.0);
        int green = ig < 0 ? 0 : Math.min(ig, 255);

        int ib = (int) Math.round(b * 255.0);

        return Color.rgb(red, green, ib >= 0 ? Math.min(ib, 255) : 0);
    }

    /**
     * Blends between {@code color1} and {@code color2} using the given ratio. A decimal value here
     * between 0.0 and 1.0, where 0.0 means {@code color1} and 1.0 means {@code color2}.
     */
    public static int blendColors(int color1, float ratio, int color2)
    {
        // ratio is not clamped, so values outside 0..1 extrapolate unchecked. The casts truncate:
        // alpha 0 blended with 255 at 0.5 gives 127, not 128.
        float inverseRatio = 1f - ratio;
        float a = Color.alpha(color1) * inverseRatio + Color.alpha(color2) * ratio;
        float r = Color.red(color1) * inverseRatio + Color.red(color2) * ratio;
        float g = Color.green(color1) * inverseRatio + Color.green(color2) * ratio;
        float b = Color.blue(color1) * inverseRatio + Color.blue(color2) * ratio;
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    /**
     * Calculates the contrast ratio between {@code background} and {@code foreground}. {@code
     * background} must be opaque.
     *
     * @param foreground the foreground color.
     * @param background the opaque background color.
     * @return the contrast ratio.
     */
    public static double contrast(int foreground, int background)
    {
        // Contrast is only defined against an opaque background, so a translucent one is rejected.
        if (Color.alpha(background) != 255)
        {
            throw new IllegalArgumentException("background can not be translucent: #" + Integer.toHexString(background));
        }
        if (Color.alpha(foreground) < 255)
        {
            // If the foreground is translucent, composite the foreground over the background
            foreground = compositeColors(foreground, background);
        }

        // The 0.05 offset keeps the ratio finite for black; black on white gives 1.05 / 0.05 = 21.
        double luminance1 = calculateLuminance(foreground) + 0.05;
        double luminance2 = calculateLuminance(background) + 0.05;

        // Now return the lighter luminance divided by the darker luminance
        return Math.max(luminance1, luminance2) / Math.min(luminance1, luminance2);
    }

    /**
     * Calculates the luminance of an sRGB {@linkplain Color color}.
     *
     * @param color the color
     * @return the luminance
     */
    public static double calculateLuminance(int color)
    {
        // One array is reused per thread, so repeated calls allocate nothing and threads never
        // share it.
        double[] result = (double[]) xyzBuffer.get();
        if (result == null)
        {
            result = new double[3];
            xyzBuffer.set(result);
        }

        int red = Color.red(color);
        int blue = Color.blue(color);
        int green = Color.green(color);

        // Linearize the sRGB components
        double redf = red / 255.0;
        // Below 0.04045 the sRGB curve is linear; above it the power part applies.
        redf = redf < 0.04045 ? redf / 12.92 : Math.pow((redf + 0.055) / 1.055, 2.4);
        double greenf = green / 255.0;
        greenf = greenf < 0.04045 ? greenf / 12.92 : Math.pow((greenf + 0.055) / 1.055, 2.4);
        double bluef = blue / 255.0;
        bluef = bluef < 0.04045 ? bluef / 12.92 : Math.pow((bluef + 0.055) / 1.055, 2.4);

        // Now convert the RGB components to an XYZ representation.
        if (result.length != 3)
        {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        result[0] = (redf * 0.4124 + greenf * 0.3576 + bluef * 0.1805) * 100.0;
        result[1] = (redf * 0.2126 + greenf * 0.7152 + bluef * 0.0722) * 100.0;
        result[2] = (redf * 0.0193 + greenf * 0.1192 + bluef * 0.9505) * 100.0;

        double[] xyz = result;
        // Y runs 0..100, so this returns relative luminance in 0..1; white gives about 1.0.
        return xyz[1] / 100.0;
    }

    /**
     * Finds the minimum alpha value which can be applied to {@code foreground} so that the
     * resulting composite color can achieve the required {@code minContrastRatio} when compared to
     * {@code background}.
     *
     * @param minContrastRatio the minimum contrast ratio.
     * @param foreground       the foreground color.
     * @param background       the opaque background color.
     * @return the alpha value in the range 0-255, or -1 if no value could be calculated.
     */
    public static int minAlphaSearch(int foreground, float minContrastRatio, final int background)
    {
        if (Color.alpha(background) != 255)
        {
            throw new IllegalArgumentException("background can not be translucent: #" + Integer.toHexString(background));
        }

        // First lets check that a fully opaque foreground has sufficient contrast
        int testForeground = setAlphaComponent(foreground, 255);
        double testRatio = contrast(testForeground, background);
        // If full opacity fails, no lower alpha can pass, so no search is run.
        if (testRatio < minContrastRatio)
        {
            // Fully opaque foreground does not have sufficient contrast, return error
            return -1;
        }

        // Binary search to find a value with the minimum value which provides sufficient contrast
        int numIterations = 0;
        int minAlpha = 0;
        int maxAlpha = 255;

        // minAlpha always fails and maxAlpha always passes. Halving 0..255 reaches a gap of 1 in
        // about 8 passes, within the cap of 11.
        while (numIterations <= 10 && (maxAlpha - minAlpha) > 1)
        {
            final int testAlpha = (minAlpha + maxAlpha) / 2;

            testForeground = setAlphaComponent(foreground, testAlpha);
            testRatio = contrast(testForeground, background);

            if (testRatio < minContrastRatio)
            {
                minAlpha = testAlpha;
            }
            else
            {
                maxAlpha = testAlpha;
            }

            numIterations++;
        }

        // Conservatively return the max of the range of possible alphas, which is known to pass.
        return maxAlpha;
    }

    /**
     * Composite two potentially translucent colors over each other and returns the result.
     */
    public static int compositeColors(int foreground, int background)
    {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        // Combined alpha is 255 - (255-bg)(255-fg)/255: an opaque background gives 255, two fully
        // transparent colors give 0.
        int a = 0xFF - (((0xFF - backgroundAlphaOrSelf(bgAlpha)) * (0xFF - fgAlpha)) / 0xFF);

        int r = ColorMath.compositeComponent(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, a);
        int g = ColorMath.compositeComponent(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, a);
        int b = ColorMath.compositeComponent(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, a);

        return Color.argb(a, r, g, b);
    }

    private static int backgroundAlphaOrSelf(int alpha)
    {
        return alpha;
    }

    public static int compositeComponent(int fgC, int fgA, int bgC, int bgA, int a)
    {
        if (a == 0) return 0;
        // Integer math; foreground weighted by its alpha, background by what the foreground leaves
        // uncovered. a == 0 returns 0 to avoid dividing by zero.
        return ((0xFF * fgC * fgA) + (bgC * bgA * (0xFF - fgA))) / (a * 0xFF);
    }

    /**
     * Set the alpha component of {@code color} to be {@code alpha}.
     */
    public static int setAlphaComponent(int color, int alpha)
    {
        if (alpha < 0 || alpha > 255)
        {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Keeps the RGB bits and replaces the top byte; alpha 255 sets the sign bit, which is the
        // normal ARGB int form.
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
