/*
 * Reads motion attributes from XML into fields. The static attrMap turns each styleable index into
 * a case number from 1 to 10. parseAttributes walks only the attributes present in the set and
 * switches on that number to update one field. Absent attributes keep their current values,
 * because most getters use the field itself as their default.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;

public final class MotionAttributes {
    public static final SparseIntArray attrMap;
    public int pathMotionArc;
    public int relativeTo;
    public String transitionEasing;
    public float pathRotate;
    public float motionStagger;
    public int quantizeSteps;
    public float quantizeMotionPhase;
    public int circleAngle;
    public int quantizeInterpolator;

    static {
        // An index missing from the map gives SparseIntArray's default 0, which falls to the
        // switch's default case and is ignored.
        attrMap = new SparseIntArray();
        attrMap.append(StyleableAttrs.Motion_motionPathRotate, 1);
        attrMap.append(StyleableAttrs.Motion_pathMotionArc, 2);
        attrMap.append(StyleableAttrs.Motion_transitionEasing, 3);
        attrMap.append(StyleableAttrs.Motion_drawPath, 4);
        attrMap.append(StyleableAttrs.Motion_animateRelativeTo, 5);
        attrMap.append(StyleableAttrs.Motion_animateCircleAngleTo, 6);
        attrMap.append(StyleableAttrs.Motion_motionStagger, 7);
        attrMap.append(StyleableAttrs.Motion_quantizeMotionSteps, 8);
        attrMap.append(StyleableAttrs.Motion_quantizeMotionPhase, 9);
        attrMap.append(StyleableAttrs.Motion_quantizeMotionInterpolator, 10);
    }

    public final void parseAttributes(Context context, AttributeSet attributeSet) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attributeSet, StyleableAttrs.Motion);
        TypedArray array = styledAttrs;
        int count = array.getIndexCount();
        int i = 0;
        while (i < count) {
            String s;
            int k;
            int type;
            int index = array.getIndex(i);
            int attr = MotionAttributes.attrMap.get(index);
            switch (attr) {
                default:
                    break;
                case 1:
                    this.pathRotate = array.getFloat(index, this.pathRotate);
                    break;
                case 2:
                    this.pathMotionArc = array.getInt(index, this.pathMotionArc);
                    break;
                case 3:
                    // A value of type 3 is read as the easing string; any other value is an index
                    // into PrefixType.INTERPOLATOR_NAMES, e.g. integer 2 picks the array's third
                    // name.
                    s = array.peekValue(index).type == 3 ? array.getString(index)
                            : PrefixType.INTERPOLATOR_NAMES[array.getInteger(index, 0)];
                    this.transitionEasing = s;
                    break;
                case 4:
                    k = array.getInt(index, 0);
                    break;
                case 5:
                    this.relativeTo = androidx.constraintlayout.widget.d.f(array, index, this.relativeTo);
                    break;
                case 6:
                    this.circleAngle = array.getInteger(index, this.circleAngle);
                    break;
                case 7:
                    this.motionStagger = array.getFloat(index, this.motionStagger);
                    break;
                case 8:
                    this.quantizeSteps = array.getInteger(index, this.quantizeSteps);
                    break;
                case 9:
                    this.quantizeMotionPhase = array.getFloat(index, this.quantizeMotionPhase);
                    break;
                case 10:
                    type = array.peekValue(index).type;
                    // A type-3 string always overwrites transitionEasing, and only when it has /
                    // after position 0 is a resource id read as well, -1 if there is none; e.g.
                    // "a/b" gives indexOf 1 and triggers the lookup, "/b" gives 0 and does not.
                    if (type == 1) {
                        this.quantizeInterpolator = array.getResourceId(index, -1);
                    } else if (type == 3) {
                        this.transitionEasing = array.getString(index);
                        if (this.transitionEasing.indexOf("/") > 0) {
                            this.quantizeInterpolator = array.getResourceId(index, -1);
                        }
                    } else {
                        array.getInteger(index, this.quantizeInterpolator);
                    }
                    break;
            }
            i++;
        }
        // Releases the TypedArray, so it must come after the last read.
        array.recycle();
    }
}
