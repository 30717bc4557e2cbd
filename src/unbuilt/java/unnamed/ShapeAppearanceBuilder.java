/*
 * Mutable builder for ShapeAppearanceModel holding, for each of the four corners, a corner
 * treatment, a CornerSize in the *Edge field and an ImageOptions in the *CornerSize field. The
 * no-argument constructor fills every field with defaults. build() copies all twelve references
 * into a new model, so the model shares those objects with the builder until a builder field is
 * reassigned.
 */
package unnamed;

public final class ShapeAppearanceBuilder {
	public CornerSize bottomLeftEdge;
	public ImageOptions bottomLeftCornerSize;
	public Continuations bottomLeftCorner;
	public CornerSize bottomRightEdge;
	public ImageOptions bottomRightCornerSize;
	public Continuations bottomRightCorner;
	public CornerSize topLeftEdge;
	public ImageOptions topLeftCornerSize;
	public Continuations topLeftCorner;
	public CornerSize topRightEdge;
	public ImageOptions topRightCornerSize;
	public Continuations topRightCorner;

	public ShapeAppearanceBuilder() {
		// Defaults: rounded treatments, zero-size AbsoluteCornerSize values and ImageOptions(0)
		// for every corner.
		this.topLeftCorner = new RoundedCornerTreatment();
		this.topRightCorner = new RoundedCornerTreatment();
		this.bottomRightCorner = new RoundedCornerTreatment();
		this.bottomLeftCorner = new RoundedCornerTreatment();
		this.topLeftEdge = new AbsoluteCornerSize(0.0f);
		this.topRightEdge = new AbsoluteCornerSize(0.0f);
		this.bottomRightEdge = new AbsoluteCornerSize(0.0f);
		this.bottomLeftEdge = new AbsoluteCornerSize(0.0f);
		this.topLeftCornerSize = new ImageOptions(0);
		this.topRightCornerSize = new ImageOptions(0);
		this.bottomRightCornerSize = new ImageOptions(0);
		this.bottomLeftCornerSize = new ImageOptions(0);
	}

	/** Leaves every field unset. */
	public ShapeAppearanceBuilder(int i) {
	}

	public final ShapeAppearanceModel build() {
		// Every field set by the model's int constructor is overwritten here, so only the
		// builder's values reach the result.
		ShapeAppearanceModel shapeAppearanceModel = new ShapeAppearanceModel(0);
		shapeAppearanceModel.topLeftCorner = this.topLeftCorner;
		shapeAppearanceModel.topRightCorner = this.topRightCorner;
		shapeAppearanceModel.bottomRightCorner = this.bottomRightCorner;
		shapeAppearanceModel.bottomLeftCorner = this.bottomLeftCorner;
		shapeAppearanceModel.topLeftEdge = this.topLeftEdge;
		shapeAppearanceModel.topRightEdge = this.topRightEdge;
		shapeAppearanceModel.bottomRightEdge = this.bottomRightEdge;
		shapeAppearanceModel.bottomLeftEdge = this.bottomLeftEdge;
		shapeAppearanceModel.topLeftCornerSize = this.topLeftCornerSize;
		shapeAppearanceModel.topRightCornerSize = this.topRightCornerSize;
		shapeAppearanceModel.bottomRightCornerSize = this.bottomRightCornerSize;
		shapeAppearanceModel.bottomLeftCornerSize = this.bottomLeftCornerSize;
		return shapeAppearanceModel;
	}

	/**
	 * Replaces the four *Edge fields with separate AbsoluteCornerSize objects of size f; for
	 * example 8f gives four objects of size 8. The *CornerSize fields are left as they are.
	 */
	public final void setCornerSizes(float f) {
		this.topLeftEdge = new AbsoluteCornerSize(f);
		this.topRightEdge = new AbsoluteCornerSize(f);
		this.bottomRightEdge = new AbsoluteCornerSize(f);
		this.bottomLeftEdge = new AbsoluteCornerSize(f);
	}

	public static void checkShape(Continuations continuations) {
		if (continuations instanceof RoundedCornerTreatment) {
			((RoundedCornerTreatment) continuations).getClass();
		} else if (continuations instanceof CutCornerTreatment) {
			((CutCornerTreatment) continuations).getClass();
		}
	}
}
