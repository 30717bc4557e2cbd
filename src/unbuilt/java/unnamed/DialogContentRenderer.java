/*
 * Singleton callback that draws one license dialog body. It casts its untyped arguments and
 * null-checks the required ones. It then emits a surface padded by the license content padding,
 * using the dialog shape, the container and content colors, and the surface elevation. The content
 * comes from a LicenseContentLambda over the padding, the license and the dialog state.
 */
package unnamed;

public final class DialogContentRenderer implements NineArgFunction {
    public static final DialogContentRenderer instance = new DialogContentRenderer();

    @Override
    public final Object render(Object scopeArg, Object licenseArg, Object dialogStateArg, LicenseColors colors, Object paddingArg, Object dimensionsArg, Object shapesArg, Object composerArg, Integer flags) {
        LicenseItemScope scope = (LicenseItemScope) scopeArg;
        DescriptionItem license = (DescriptionItem) licenseArg;
        DialogStateHolder dialogState = (DialogStateHolder) dialogStateArg;
        LicensePadding padding = (LicensePadding) paddingArg;
        LicenseDimensions dimensions = (LicenseDimensions) dimensionsArg;
        LicenseShapes shapes = (LicenseShapes) shapesArg;
        UiComposer composer = (UiComposer) composerArg;
        // The dialog state and the colors are not checked here. A null colors argument fails at
        // its first read below instead.
        RuntimeChecks.checkNotNullParameter(scope, "<this>");
        RuntimeChecks.checkNotNullParameter(license, "license");
        RuntimeChecks.checkNotNullParameter(padding, "padding");
        RuntimeChecks.checkNotNullParameter(dimensions, "dimensions");
        RuntimeChecks.checkNotNullParameter(shapes, "shapes");
        // The padding values must be a PaddingSpec, or this cast throws a ClassCastException.
        PaddingSpec paddingSpec = (PaddingSpec) padding.contentPadding.paddingValues;
        UiModifier modifier = androidx.compose.foundation.layout.a.e(ModifierRoot.instance, paddingSpec);
        float elevation = dimensions.surfaceElevation;
        ColorPair dialogColors = colors.dialogColors;
        long containerColor = dialogColors.containerColor;
        long contentColor = dialogColors.contentColor;
        TaskExecutor.surface(modifier, shapes.dialogShape, containerColor, contentColor, elevation, null, NotificationState.rememberLambda(1274801807, new LicenseContentLambda(padding, license, dialogState), composer), composer, 100663296, 138);
        return UnitValue.INSTANCE;
    }
}
