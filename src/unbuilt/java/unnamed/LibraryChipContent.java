/*
 * Composable content lambda for a library chip that draws the chip's label as a single text
 * element inside the theme's content padding.
 */
package unnamed;

public final class LibraryChipContent
implements Function3 {
    public final ChipTheme colors;
    public final ChipTypography typography;
    public final ChipDefaults defaults;
    public final String label;

    public LibraryChipContent(ChipTheme colors, ChipTypography typography, ChipDefaults defaults, String label) {
        this.colors = colors;
        this.typography = typography;
        this.defaults = defaults;
        this.label = label;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        ChipScope scope = (ChipScope)object;
        Composer composer = (Composer)object2;
        int changed = ((Number)object3).intValue();
        Intrinsics.checkNotNullParameter(scope, "$this$LibraryChip");
        // Skips recomposition only when the masked change bits equal 16 and the composer allows
        // skipping; otherwise the label is drawn again.
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Padding padding = (Padding)this.colors.dimensions.contentPadding;
            Modifier modifier = androidx.compose.foundation.layout.a.e(ModifierCompanion.INSTANCE, padding);
            TextStyle labelStyle = this.typography.labelStyle;
            // The typography's label style wins; the defaults' style is used only when it is null.
            TextStyle style = labelStyle == null ? this.defaults.labelTextStyle : labelStyle;
            TextAlignment alignment = new TextAlignment(3);
            TextComposables.text(this.label, modifier, 0L, 0L, null, 0L, alignment, 0L, 2, false, 1, 0, style, composer, 0, 0, 54780);
        }
        // UnitValue is returned on both the skipped and the drawn path.
        return UnitValue.INSTANCE;
    }
}
