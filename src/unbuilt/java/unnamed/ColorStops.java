/*
 * Stores a color array and a matching array of stop positions, built from two lists or as two or
 * three evenly spaced stops. As a ViewMatrixMapper it reuses the same two arrays as scratch space.
 * It builds a view-to-window matrix by recursing to the top-most ancestor that is a View. On the
 * way back down it multiplies in, for each view, a translation by its negated scroll, a
 * translation by its position, and its own transform when that is not identity.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;

public final class ColorStops implements ViewMatrixMapper {

    public final int[] colors;

    public final float[] positions;

    /**
     * Both lists are read by index up to the first list's size. A shorter second list, or elements
     * that are not Integer and Float, throw during construction.
     */
    public ColorStops(ArrayList arrayList, ArrayList arrayList2) {
        int size = arrayList.size();
        this.colors = new int[size];
        this.positions = new float[size];
        for (int i = 0; i < size; i++) {
            this.colors[i] = ((Integer) arrayList.get(i)).intValue();
            this.positions[i] = ((Float) arrayList2.get(i)).floatValue();
        }
    }

    public ColorStops(int i, int i2) {
        this.colors = new int[]{i, i2};
        // Two stops sit at the ends, 0 and 1. The three-color form adds a middle stop at 0.5.
        this.positions = new float[]{0.0f, 1.0f};
    }

    public ColorStops(int i, int i2, int i3) {
        this.colors = new int[]{i, i2, i3};
        this.positions = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * The given float array is held directly as scratch for the mapping code, and the two-int
     * array receives the window location.
     */
    public ColorStops(float[] fArr) {
        this.positions = fArr;
        this.colors = new int[2];
    }

    @Override // unnamed.ViewMatrixMapper
    public void mapToWindow(View view, float[] fArr) {
        // Starting from identity makes the result depend only on the chain of views, not on what
        // the array held before.
        FlowUtils.setIdentity(fArr);
        mapPointsInView(view, fArr);
    }

    /**
     * Recursing into the parent first means ancestor transforms enter fArr before this view's own.
     */
    public void mapPointsInView(View view, float[] fArr) {
        float[] fArr2 = this.positions;
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            mapPointsInView((View) parent, fArr);
            // For example, a view at left 10, top 20 with scrollX 5 contributes a translation by
            // (-5, 0) and then one by (10, 20).
            float scrollX = -(float) view.getScrollX();
            float scrollY = -(float) view.getScrollY();
            // positions is shared scratch, so it is reset to identity before each translation is
            // written into it.
            FlowUtils.setIdentity(fArr2);
            FlowUtils.translate(fArr2, scrollX, scrollY);
            AudioUtils.multiply(fArr, fArr2);
            float left = view.getLeft();
            float top = view.getTop();
            FlowUtils.setIdentity(fArr2);
            FlowUtils.translate(fArr2, left, top);
            AudioUtils.multiply(fArr, fArr2);
        } else {
            int[] iArr = this.colors;
            // The top-most view has no View parent, so its absolute window location stands in for
            // left and top.
            view.getLocationInWindow(iArr);
            float scrollX2 = -(float) view.getScrollX();
            float scrollY2 = -(float) view.getScrollY();
            FlowUtils.setIdentity(fArr2);
            FlowUtils.translate(fArr2, scrollX2, scrollY2);
            AudioUtils.multiply(fArr, fArr2);
            float f = iArr[0];
            float f2 = iArr[1];
            FlowUtils.setIdentity(fArr2);
            FlowUtils.translate(fArr2, f, f2);
            AudioUtils.multiply(fArr, fArr2);
        }
        Matrix matrix = view.getMatrix();
        // An identity matrix adds nothing, so the multiply is skipped.
        if (matrix.isIdentity()) {
            return;
        }
        EntityAdapter.setFromMatrix(fArr2, matrix);
        AudioUtils.multiply(fArr, fArr2);
    }
}
