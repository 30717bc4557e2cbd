/*
 * Draws a solid color in a shape behind the node's content. The computed outline is cached and
 * reused while size, layout direction and shape stay the same. A rectangle shape skips the outline
 * and fills the whole area. Outline changes run through NodeObserver with a DispatchTask, and the
 * result is read back from tempOutline. Content is always drawn after the background.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class ShapeBackgroundNode extends ModifierNode implements DrawingNode, ObservingNode
{
	/**
	 * These four fields are the cache key together with the cached outline; draw refreshes them on
	 * every shaped draw.
	 */
	public LayoutDirection lastLayoutDirection;
	public ShapeOutline lastOutline;
	public Shape lastShape;
	/**
	 * A handoff slot, filled during the observed computation, read once by draw and then cleared.
	 */
	public ShapeOutline tempOutline;
	public long color;
	public Shape shape;
	public long lastSize;

	@Override
	public final void resetCache() {
		// Both packed halves are NaN: no size recorded yet.
		lastSize = 9205357640488583168L;
		// Clearing the key fields forces the next draw to recompute the outline, and
		// invalidateDraw schedules that draw.
		lastLayoutDirection = null;
		lastOutline = null;
		lastShape = null;
		ShapeOutline.invalidateDraw(this);
	}

	@Override
	public final void draw(final NodeDrawScope drawScope) {
		final CanvasScope canvasScope = drawScope.canvasScope;
		// Identity comparison with the shared rectangle shape, so no outline is needed. Nothing is
		// filled when the color is unspecified.
		if (shape == Shapes.RECTANGLE) {
			if (!ColorUtil.isSame(this.color, ColorUtil.UNSPECIFIED)) {
				DrawDefaults.drawRectDefault(drawScope, this.color, 0L, 126);
			}
		}
		else {
			final PaintStyle style = PaintStyle.FILL;
			ShapeOutline outline;
			// A cache hit needs all three keys to match, and the cached outline must then be
			// non-null.
			if (Sizes.isSame(canvasScope.getSize(), lastSize) && drawScope.getLayoutDirection() == lastLayoutDirection && Checks.areEqual(lastShape, shape)) {
				outline = lastOutline;
				Checks.checkNotNull(outline);
			}
			else {
				NodeObserver.observe(this, new DispatchTask(3, this, drawScope));
				outline = tempOutline;
				tempOutline = null;
			}
			// The cache is written on hits too, which keeps the keys in step with the outline that
			// is used.
			lastOutline = outline;
			lastSize = canvasScope.getSize();
			lastLayoutDirection = drawScope.getLayoutDirection();
			lastShape = shape;
			Checks.checkNotNull(outline);
			if (!ColorUtil.isSame(this.color, ColorUtil.UNSPECIFIED)) {
				final long color = this.color;
				if (outline instanceof RectOutline) {
					final RectBounds rect = ((RectOutline) outline).rect;
					final float left = rect.left;
					final float top = rect.top;
					// Two floats are packed into one long, left in the high 32 bits and top in the
					// low 32. Size packs width and height the same way.
					final long topLeft = (long) Float.floatToRawIntBits(left) << 32 | 0xffffffffL & Float.floatToRawIntBits(top);
					final float width = rect.right - rect.left;
					final float height = rect.bottom - rect.top;
					drawScope.drawRect(color, topLeft, (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL, style,
							3);
				}
				else if (outline instanceof RoundedOutline) {
					final RoundedOutline roundedOutline = (RoundedOutline) outline;
					final OutlinePath outlinePath = roundedOutline.path;
					if (outlinePath != null) {
						drawScope.drawPath(outlinePath, color, style);
					}
					else {
						final RoundedBounds roundRect = roundedOutline.roundRect;
						// Only the radius from the high half is used, for both axes, so every
						// corner is drawn with the same x and y radius.
						final float radius = Float.intBitsToFloat((int) (roundRect.cornerRadius >> 32));
						final float left = roundRect.left;
						final float top = roundRect.top;
						final long leftBits = Float.floatToRawIntBits(left);
						final long topLeft = Float.floatToRawIntBits(top) & 0xffffffffL | leftBits << 32;
						final float width = roundRect.getWidth();
						final float height = roundRect.getHeight();
						final long widthBits = Float.floatToRawIntBits(width);
						final long size = Float.floatToRawIntBits(height) & 0xffffffffL | widthBits << 32;
						final long radiusBits = Float.floatToRawIntBits(radius);
						final long cornerRadius = Float.floatToRawIntBits(radius) & 0xffffffffL | radiusBits << 32;
						final CanvasTarget canvas = canvasScope.drawParams.canvas;
						// The packed values are split again into canvas coordinates, and right and
						// bottom are computed as origin plus width or height.
						final int xBits = (int) (topLeft >> 32);
						final float x = Float.intBitsToFloat(xBits);
						final int yBits = (int) (topLeft & 0xffffffffL);
						final float y = Float.intBitsToFloat(yBits);
						final float originX = Float.intBitsToFloat(xBits);
						final float right = Float.intBitsToFloat((int) (size >> 32)) + originX;
						final float originY = Float.intBitsToFloat(yBits);
						canvas.drawRoundRect(x, y, right,
								Float.intBitsToFloat((int) (size & 0xffffffffL)) + originY,
								Float.intBitsToFloat((int) (cornerRadius >> 32)), Float.intBitsToFloat((int) (cornerRadius & 0xffffffffL)),
								CanvasScope.configurePaint(canvasScope, color, style, 3));
					}
				}
				else {
					// Any other outline type throws NoWhenBranchMatchedException.
					if (!(outline instanceof GenericOutline)) {
						throw new NoWhenBranchMatchedException();
					}
					drawScope.drawPath(((GenericOutline) outline).path, color, style);
				}
			}
		}
		// Runs on every path, including an unspecified color, so content always appears on top of
		// the background.
		drawScope.drawContent();
	}
}
