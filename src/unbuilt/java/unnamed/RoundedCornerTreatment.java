/*
 * Builds a quarter-circle corner on the given path with radius f2 times f. The path starts at (0,
 * radius) facing 180 degrees and adds a 90-degree arc starting at 180 inside a square of side
 * 2·radius. The arc's shadow operation is recorded after turning to 180. The end angle is then set
 * to 270, and the end point is placed on the circle at 270 degrees.
 */
package unnamed;

public final class RoundedCornerTreatment extends Continuations {

    @Override
    public final void getCornerPath(CornerPath path, float f, float f2) {
        path.reset(0.0f, f2 * f, 180.0f, 90.0f);
        // For example, f of 1 and f2 of 10 give a 20 by 20 box, so the arc starts at (0, 10).
        float f3 = f2 * 2.0f * f;
        ArcOperation arc = new ArcOperation(0.0f, 0.0f, f3, f3);
        arc.startAngle = 180.0f;
        arc.sweepAngle = 90.0f;
        path.operations.add(arc);
        ArcShadowOperation shadow = new ArcShadowOperation(arc);
        path.turnTo(180.0f);
        path.shadowOperations.add(shadow);
        path.endAngle = 270.0f;
        // f4 is the box centre on both axes and f5 the radius. In the example both are 10, so the
        // end point is about (10, 0), the top of the circle.
        float f4 = (f3 + 0.0f) * 0.5f;
        float f5 = (f3 - 0.0f) / 2.0f;
        double d = 270.0f;
        path.endX = (((float) Math.cos(Math.toRadians(d))) * f5) + f4;
        path.endY = (f5 * ((float) Math.sin(Math.toRadians(d)))) + f4;
    }

    public RoundedCornerTreatment() {
        super(0);
    }
}
