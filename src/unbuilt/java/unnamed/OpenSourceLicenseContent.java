package unnamed;

import com.velveza.aimusics.R;
import com.velveza.aimusics.settings.AboutLibrariesActivity;

/**
 * Composable lambdas for the open-source licence screen. variant 0 renders content, 1 renders the
 * title bar, and any other value re-renders content with changedFlags(1).
 */
public final class OpenSourceLicenseContent implements Function2 {
    public final AboutLibrariesActivity activity;
    public final int variant;

    /**
     * The index argument is ignored here, so this constructor always selects the default branch.
     */
    public OpenSourceLicenseContent(AboutLibrariesActivity activity, int index) {
        this.variant = 2;
        this.activity = activity;
    }

    public OpenSourceLicenseContent(AboutLibrariesActivity activity, int index, byte marker) {
        this.variant = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int k = (Integer) obj2;
                int i = AboutLibrariesActivity.classMarker;
                // k is the Compose changed bitmask. Low bits equal to 2 report nothing changed, so
                // the body may be skipped.
                if (composer.shouldExecute(k & 1, (k & 3) != 2)) {
                    activity.content(0, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int k = (Integer) obj2;
                int i = AboutLibrariesActivity.classMarker;
                boolean changed = (k & 3) != 2;
                if (!composer.shouldExecute(k & 1, changed)) {
                    composer.skipToGroupEnd();
                } else {
                    UiModifier modifier = EmptyModifier.INSTANCE;
                    modifier = androidx.compose.foundation.layout.a.h(modifier, 16, 0.0f, 14);
                    modifier = modifier.then(androidx.compose.foundation.layout.a.b);

                    LayoutPolicy boxAlignment = BoxLayouts.boxPolicy(LoginDbUtil.alignment, false);
                    int compositeKey = composer.compoundKeyHash;
                    LocalMap currentProvided = composer.currentLocalMap();
                    UiModifier finalModifier = GlidePriority.materializeModifier(composer, modifier);
                    UiNode.companion.getClass();
                    CompositionLocalDefault defaultLocals = UiNodeSetters.constructor;
                    // When inserting, a new node is created; on recomposition the existing node is
                    // reused and only its changed properties are set.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(defaultLocals);
                    } else {
                        composer.useNode();
                    }
                    CursorUtil.update(composer, UiNodeSetters.setPolicy, boxAlignment);
                    CursorUtil.update(composer, UiNodeSetters.setLocalMap, currentProvided);
                    NodeSetter setupBlock = UiNodeSetters.setKeyHash;
                    // The key hash is applied only on first insert or when it differs from the
                    // remembered value.
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                        ServiceFactory.applyKeyHash(compositeKey, composer, compositeKey, setupBlock);
                    }
                    CursorUtil.update(composer, UiNodeSetters.setModifier, finalModifier);
                    long textSize = AppDataHelpers.toSp(16);
                    FontWeights fontStyle = FontWeights.titleWeight;
                    String title = activity.getString(R.string.settings_title_open_source_license);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    // Draws the settings licence title at 16 sp in the title weight.
                    TextComposables.text(title, null, 0L, textSize, fontStyle, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131030);
                    composer.endNode(true);
                }
                return UnitValue.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int i = AboutLibrariesActivity.classMarker;
                // Recomposes content with changedFlags(1) in place of the caller's flags.
                activity.content(PlaylistSelection.changedFlags(1), composer);
                return UnitValue.INSTANCE;
            }
        }
    }
}
