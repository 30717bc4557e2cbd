/*
 * Density implementation that stores density and fontScale and hands sp conversions to a
 * Converter, with value equality over all three fields.
 */
package unnamed;

public final class DensityWithConverter implements Density {
    public final float density;
    public final float fontScale;
    public final Converter converter;

    public DensityWithConverter(float density, float fontScale, Converter converter) {
        this.density = density;
        this.fontScale = fontScale;
        this.converter = converter;
    }

    @Override // unnamed.Density
    public final float getFontScale() {
        return this.fontScale;
    }

    @Override // unnamed.Density
    public final float getDensity() {
        return this.density;
    }

    @Override // unnamed.Density
    public final long toSp(float f) {
        // Wraps the converter's result with the type tag 4294967296L, the same tag that toPx
        // checks for.
        return AppDataHelpers.pack(4294967296L, this.converter.toSpValue(f));
    }

    @Override // unnamed.Density
    public final float toPx(long j) {
        if (!TextUnitTypes.sameType(TextUnitBits.getType(j), 4294967296L)) {
            throw new IllegalStateException("Only Sp can convert to Px");
        }
        // Only the value part is handed to the converter, and the type tag is dropped after the
        // check.
        return this.converter.fromSpValue(TextUnitBits.getValue(j));
    }

    public final int hashCode() {
        // Mixes the same three fields that equals compares, so equal instances give equal hashes.
        return this.converter.hashCode() + MathUtils.mixHash(Float.hashCode(this.density) * 31, this.fontScale, 31);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DensityWithConverter)) {
            return false;
        }
        DensityWithConverter densityWithConverter = (DensityWithConverter) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Float.hashCode.
        if (Float.compare(this.density, densityWithConverter.density) != 0) {
            return false;
        }
        if (Float.compare(this.fontScale, densityWithConverter.fontScale) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.converter, densityWithConverter.converter)) {
            return false;
        }
        return true;
    }

    public final String toString() {
        return "DensityWithConverter(density=" + this.density + ", fontScale=" + this.fontScale + ", converter=" + this.converter + ")";
    }
}
