/*
 * Draws either a bitmap scaled into a destination rectangle or laid-out text with an optional
 * background box and one of several shadow styles. The constructor reads line-spacing attributes
 * from the theme, sizes strokes and shadows from the screen density, and sets up three paints. The
 * remaining public fields are set by the caller before draw runs. draw reads the two layouts, the
 * translation, the colors and shadowType, and restores the canvas afterwards so its translation
 * does not carry into later drawing.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class StyledTextRenderer {
    public final float lineSpacingExtra;
    public final float lineSpacingMultiplier;
    public final float strokeWidthPx;
    public final float shadowRadius;
    public final float shadowOffset;
    public final TextPaint textPaint;
    public final Paint backgroundPaint;
    public final Paint bitmapPaint;
    public CharSequence text;
    public Layout.Alignment alignment;
    public Bitmap bitmap;
    public float offsetX;
    public float offsetY;
    public int lineAnchor;
    public int verticalType;
    public float rotation;
    public float scaleX;
    public float scaleY;
    public float bitmapScale;
    public float letterSpacing;
    public int textColor;
    public int backgroundColor;
    public int windowColor;
    public int windowX;
    public int windowY;
    public StaticLayout textLayout;
    public StaticLayout shadowTextLayout;
    public int textWidth;
    public int textHeight;
    public int backgroundPadding;
    public int gravity;
    /**
     * Selects the text effect in draw. Values 1 to 4 are handled there, and any other value draws
     * plain text.
     */
    public int shadowType;
    public int outlineColor;
    /**
     * Canvas translation applied before the background and the text are drawn.
     */
    public int translateX;
    public int translateY;
    public Rect bitmapDestRect;

    public StyledTextRenderer(Context context) {
        // The line spacing attributes are read once here.
        final int[] ATTRS = {android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier};
        TypedArray a = context.obtainStyledAttributes(null, ATTRS, 0, 0);
        // Falls back to 0 extra pixels and a 1.0 multiplier when the theme does not set these
        // attributes.
        lineSpacingExtra = a.getDimensionPixelSize(0, 0);
        lineSpacingMultiplier = a.getFloat(1, 1.0f);
        a.recycle();
        // 2dp strokes and a 2dp offset for shadows.
        Resources resources = context.getResources();
        // Example: densityDpi 480 gives round(2 * 480 / 160) = 6 px, and 160 dpi gives 2 px. The
        // shadow radius and offset reuse this pixel value.
        strokeWidthPx = Math.round((2f * resources.getDisplayMetrics().densityDpi / 160.0f));
        shadowRadius = strokeWidthPx;
        shadowOffset = shadowRadius;
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        bitmapPaint =
                new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
    }

    public final void draw(Canvas canvas, boolean drawText) {
        if (!drawText) {
            // In bitmap mode a null source rectangle draws the whole bitmap, scaled into
            // bitmapDestRect, so bitmap and bitmapDestRect must be set first.
            canvas.drawBitmap(bitmap, (Rect) null, bitmapDestRect, bitmapPaint);

        } else {
            StaticLayout textLayout = this.textLayout;
            StaticLayout textShadowLayout = this.shadowTextLayout;
            // Text mode needs both layouts. If either is null nothing is drawn, not even the
            // background.
            if (textLayout != null && textShadowLayout != null) {
                int saveCount = canvas.save();
                canvas.translate(translateX, translateY);
                // Fully transparent colors skip the box. Otherwise it spans the layout height and
                // the layout width widened by backgroundPadding on each side: width 300 with
                // padding 8 covers x from -8 to 308.
                if (Color.alpha(this.backgroundColor) > 0) {
                    int color = this.backgroundColor;
                    Paint rectPaint = this.backgroundPaint;
                    rectPaint.setColor(color);
                    canvas.drawRect(-backgroundPadding, 0.0F, (float) (textLayout.getWidth() + backgroundPadding), (float) textLayout.getHeight(), rectPaint);
                }

                // Type 1 outlines the text: the shadow layout is stroked and filled in
                // outlineColor with round joins, and the main text is then filled over it.
                if (shadowType == 1) {
                    textPaint.setStrokeJoin(Paint.Join.ROUND);
                    textPaint.setStrokeWidth(strokeWidthPx);
                    textPaint.setColor(outlineColor);
                    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    textShadowLayout.draw(canvas);
                } else {

                    // Type 2 only puts a drop shadow on the paint. It shows up when the main
                    // layout is drawn below, shifted down and right by shadowOffset.
                    if (shadowType == 2) {
                        textPaint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, outlineColor);
                    } else if (shadowType == 3 || shadowType == 4) {
                        // Types 3 and 4 draw two shadows: one shifted up and left with the shadow
                        // layout now, and one shifted down and right with the main text. Type 3
                        // uses -1 for the upper shadow and outlineColor for the lower one, and
                        // type 4 swaps them. Example: shadowRadius 6 gives a 3 px offset each way.
                        boolean raised = shadowType == 3;
                        int colorUp = raised ? -1 : outlineColor;
                        int colorDown = raised ? outlineColor : -1;
                        float offset = shadowRadius / 2.0F;
                        textPaint.setColor(textColor);
                        textPaint.setStyle(Paint.Style.FILL);
                        textPaint.setShadowLayer(shadowRadius, -offset, -offset, colorUp);
                        textShadowLayout.draw(canvas);
                        textPaint.setShadowLayer(shadowRadius, offset, offset, colorDown);
                    }
                }

                // Color and fill style are reset here because type 1 left the paint stroking in
                // outlineColor.
                textPaint.setColor(textColor);
                textPaint.setStyle(Paint.Style.FILL);
                textLayout.draw(canvas);
                // Clears the shadow layer so it does not carry into the next draw. The stroke
                // width and join set for type 1 stay on the paint.
                textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);

                canvas.restoreToCount(saveCount);
            }
        }
    }
}
