/*
 * Implements the Compose content of the open-source license screen as a two-argument function of a
 * Composer and change flags, with variant choosing what runs. Variant 0 calls the activity's
 * content when the composer says the group must run. Variant 1 emits a full-width layout node,
 * padded 16 at the start, that holds the license title in 16sp medium text. Any other variant
 * calls content again with forced flags. Each branch returns Unit.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import com.velveza.aimusics.R;
import com.velveza.aimusics.settings.AboutLibrariesActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class OpenSourceLicenseContent implements Function2 {
    public final AboutLibrariesActivity activity;
    public final int variant;

    /**
     * Ignores index and always picks the default branch; the overload with the byte marker stores
     * index as variant instead.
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
                // (k & 3) != 2 goes in as the changed flag and k & 1 as the force bit; when
                // shouldExecute says no, skipToGroupEnd keeps this group's previous output.
                if (composer.shouldExecute((k & 3) != 2, k & 1)) {
                    activity.content(0, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int k = (Integer) obj2;
                int i = AboutLibrariesActivity.classMarker;
                boolean changed = (k & 3) != 2;
                if (!composer.shouldExecute(changed, k & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    Modifier modifier = Modifier.Companion;
                    modifier = LicenseModifiers.paddingStart(modifier, 16);
                    modifier = modifier.then(LicenseModifiers.getFillMaxWidth());

                    // Box policy that places the child at center-start of the node.
                    MeasurePolicy boxAlignment = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenterStart(), false);
                    int compositeKey = composer.getCompoundKeyHash();
                    CompositionLocalMap currentProvided = composer.getCurrentCompositionLocalMap();
                    Modifier finalModifier = ComposedModifierKt.materializeModifier(composer, modifier);
                    ComposeUiNode.Companion.getClass();
                    Function0 defaultLocals = ComposeUiNode.Companion.getConstructor();
                    // Opens a reusable layout node: while inserting, a new node is built from the
                    // ComposeUiNode constructor, otherwise the existing one is reused; the endNode
                    // call below must close it.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(defaultLocals);
                    } else {
                        composer.useNode();
                    }
                    CursorUtil.update(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), boxAlignment);
                    CursorUtil.update(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), currentProvided);
                    Function2 setupBlock = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    // The key hash is written only on first insertion or when it differs from the
                    // remembered value, so an unchanged key costs no update.
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                        composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setupBlock);
                    }
                    CursorUtil.update(composer, ComposeUiNode.Companion.getSetModifier(), finalModifier);
                    long textSize = TextUnitKt.getSp(16);
                    FontWeight fontStyle = FontWeight.Companion.getMedium();
                    String title = activity.getString(R.string.settings_title_open_source_license);
                    // Throws if getString gave null, before any text is emitted.
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    TextComposables.text(title, null, 0L, textSize, fontStyle, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131030);
                    composer.endNode();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int i = AboutLibrariesActivity.classMarker;
                // The incoming flags are read and discarded; updateChangedFlags(1) sets the force
                // bit so content runs again.
                activity.content(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }
        }
    }
}
