/*
 * Lays out a top app bar with Jetpack Compose in three layers. TopAppBarStyled fills in default
 * actions, height and insets, picks a title style from the typography, and calls TopAppBarLayout.
 * TopAppBarLayout checks the height, blends colors.a and colors.b by a fraction, feeds the result
 * through a channel into a stored object, and hands the resulting color and a content lambda to
 * oq4.a. TopAppBarContent builds one node with three child nodes tagged navigationIcon, title and
 * actionIcons. Each function packs per-argument flags into its changed ints, can skip its body,
 * and finally sets a holder of its arguments on the scope returned by composer.r().
 */
package unnamed;

import java.util.WeakHashMap;

import kotlin.NoWhenBranchMatchedException;

public abstract class TopAppBarKt {
    /**
     * Set to 4 in the static block and passed to the padding call of all three slots in
     * TopAppBarContent.
     */
    public static final float HorizontalPadding;
    /**
     * 16 minus HorizontalPadding, which gives 12.
     */
    public static final float TitlePadding;

    static {
        new jg0(0.8F, 0.8F, 0.15F);
        HorizontalPadding = 4;
        TitlePadding = 16 - HorizontalPadding;
    }

    public static final void TopAppBarContent(tr2 modifier, pg heightProvider, long navigationIconColor, long titleColor,
            long actionIconColor, i90 title, aw4 titleStyle, tj verticalAlignment, rj horizontalAlignment,
            i90 navigationIcon, i90 actions, ma0 composer, int changed, int changed1) {
        composer.T(-742442296);
        int partialDirty;
        // changed holds a 3-bit field for each argument above bit 0: bits 1-3 for modifier, bits
        // 4-6 for heightProvider, and so on. Where the caller left a field's lower two bits at
        // zero, the value is checked through the composer and the field is set to the higher
        // marker (4, 32, 256 ...) when the check returns true, or to the lower one (2, 16, 128
        // ...) otherwise.
        if ((changed & 6) == 0) {
            partialDirty = (composer.g(modifier) ? 4 : 2) | changed;
        } else {
            partialDirty = changed;
        }
        int unchanged16 = 16;
        if ((changed & 0x30) == 0) {
            // Bit 0x40 of changed makes heightProvider go through composer.i instead of
            // composer.g.
            partialDirty |= ((changed & 0x40) == 0 ? composer.g(heightProvider) : composer.i(heightProvider)) ? 32 : 16;
        }
        int unchanged128 = 128;
        if ((changed & 0x180) == 0) {
            partialDirty |= composer.f(navigationIconColor) ? 256 : 128;
        }
        int unchanged1024 = 1024;
        if ((changed & 0xc00) == 0) {
            partialDirty |= composer.f(titleColor) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            partialDirty |= composer.f(actionIconColor) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            partialDirty |= composer.i(title) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            partialDirty |= composer.g(titleStyle) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            // This field and the first two fields of changed1 are filled from the constants 1.0F,
            // 0 and false, not from parameters.
            partialDirty |= composer.d(1.0F) ? 8388608 : 4194304;
        }
        int dirty = (changed & 0x6000000) == 0 ? partialDirty | (composer.g(verticalAlignment) ? 67108864 : 33554432) : partialDirty;
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.g(horizontalAlignment) ? 536870912 : 268435456;
        }
        int partialDirty1;
        if ((changed1 & 6) == 0) {
            partialDirty1 = changed1 | (composer.e(0) ? 4 : 2);
        } else {
            partialDirty1 = changed1;
        }
        if ((changed1 & 0x30) == 0) {
            partialDirty1 |= composer.h(false) ? 32 : unchanged16;
        }
        if ((changed1 & 0x180) == 0) {
            partialDirty1 |= composer.i(navigationIcon) ? 256 : unchanged128;
        }
        int dirty1 = (changed1 & 0xc00) == 0 ? partialDirty1 | (composer.i(actions) ? 2048 : unchanged1024) : partialDirty1;
        // The mask 0x12492493 keeps bit 0 and the lowest bit of each of the ten fields. Equality
        // with 0x12492492 therefore needs bit 0 clear and every low bit set. In the same way,
        // 0x493 against 0x492 tests the four fields of changed1. Only when both hold and
        // composer.x() is true does the body get skipped through composer.N().
        if ((dirty & 0x12492493) == 306783378 && (dirty1 & 0x493) == 1170 && composer.x()) {
            composer.N();
        } else {
            // The policy is rebuilt when heightProvider's field is 32, or bit 0x40 is set and
            // composer.i(heightProvider) is true, or the horizontalAlignment field is 0x20000000,
            // or the verticalAlignment field is 0x4000000, or the first field of changed1 is 4.
            // For example, a horizontalAlignment field of 0x20000000 on its own forces a new tg.
            int invalid = ((dirty & 0x70) != 32 && ((dirty & 0x40) == 0 || !composer.i(heightProvider)) ? 0 : 1)
                    | ((dirty & 0x70000000) == 536870912 ? 1 : 0) | ((dirty & 0xe000000) == 67108864 ? 1 : 0)
                    | ((dirty1 & 0xe) == 4 ? 1 : 0);
            Object policyValue = composer.H();
            // A stored value equal to ia0.a is handled like an invalid one, so in that case a tg
            // is also created and stored with c0.
            if (invalid != 0 || policyValue == ia0.a) {
                policyValue = new tg(heightProvider, horizontalAlignment, verticalAlignment);
                composer.c0(policyValue);
            }
            fh2 measurePolicy = (fh2) policyValue;
            int compositeKey = composer.P;
            bd3 localMap = composer.m();
            tr2 materialized = ClaimMarker.L(composer, modifier);
            ga0.d.getClass();
            ab0 nodeFactory = fa0.b;
            composer.V();
            // composer.O chooses between l(nodeFactory) and f0(); the same choice repeats for each
            // slot below.
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.f0();
            }
            vb policySetter = fa0.f;
            CursorUtil.E(composer, policySetter, measurePolicy);
            vb localsSetter = fa0.e;
            CursorUtil.E(composer, localsSetter, localMap);
            vb keySetter = fa0.g;
            // The key setter runs only when O is true or the value from H() differs from
            // compositeKey.
            if (composer.O || !xt1.o(composer.H(), compositeKey)) {
                ServiceFactory.q(compositeKey, composer, compositeKey, keySetter);
            }
            vb modifierSetter = fa0.d;
            CursorUtil.E(composer, modifierSetter, materialized);
            // Navigation icon slot
            tr2 navigationLayout = androidx.compose.ui.layout.a.b("navigationIcon");
            float padding = TopAppBarKt.HorizontalPadding;
            // Each slot reads its own key, locals and materialized modifier before calling V(),
            // and the three slots are built in the order navigationIcon, title, actionIcons.
            tr2 navigationModifier = androidx.compose.foundation.layout.a.h(navigationLayout, padding, 0.0F, 14);
            ct alignment = LoginDbUtil.l;
            fh2 navigationPolicy = ov.d(alignment, false);
            int navigationKey = composer.P;
            bd3 navigationLocals = composer.m();
            tr2 navigationMaterialized = ClaimMarker.L(composer, navigationModifier);
            composer.V();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.f0();
            }
            CursorUtil.E(composer, policySetter, navigationPolicy);
            CursorUtil.E(composer, localsSetter, navigationLocals);
            if (composer.O || !xt1.o(composer.H(), navigationKey)) {
                ServiceFactory.q(navigationKey, composer, navigationKey, keySetter);
            }
            CursorUtil.E(composer, modifierSetter, navigationMaterialized);
            Config colorLocal = ce0.a;
            // dirty1 >> 3 & 0x70 moves navigationIcon's field from bits 7-9 to bits 4-6, its place
            // as the callee's second argument; for example, 256 becomes 32. The 8 is or-ed in as a
            // constant.
            DrawableUtils.a(colorLocal.a(new c70(navigationIconColor)), navigationIcon, composer, dirty1 >> 3 & 0x70 | 8);
            composer.p(true);
            // Title slot
            tr2 titleModifier = androidx.compose.ui.graphics.a.b(androidx.compose.foundation.layout.a.g(androidx.compose.ui.layout.a.b("title"),
                    padding, 0).c(qr2.a), 0.0F, null, false, 131067);
            fh2 titlePolicy = ov.d(alignment, false);
            int titleKey = composer.P;
            bd3 titleLocals = composer.m();
            tr2 titleMaterialized = ClaimMarker.L(composer, titleModifier);
            composer.V();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.f0();
            }
            CursorUtil.E(composer, policySetter, titlePolicy);
            CursorUtil.E(composer, localsSetter, titleLocals);
            if (composer.O || !xt1.o(composer.H(), titleKey)) {
                ServiceFactory.q(titleKey, composer, titleKey, keySetter);
            }
            CursorUtil.E(composer, modifierSetter, titleMaterialized);
            int shifted = dirty >> 9;
            // shifted & 0xe takes titleColor from bits 10-12, dirty >> 15 & 0x70 takes titleStyle
            // from bits 19-21, and shifted & 0x380 takes title from bits 16-18. The callee
            // therefore sees them as its first, second and third arguments.
            AudioUtils.a(titleColor, titleStyle, title, composer, shifted & 0xe | dirty >> 15 & 0x70 | shifted & 0x380);
            composer.p(true);
            // Action icons slot
            tr2 actionsModifier = androidx.compose.foundation.layout.a.h(androidx.compose.ui.layout.a.b("actionIcons"), 0.0F, padding,
                    11);
            fh2 actionsPolicy = ov.d(alignment, false);
            int actionsKey = composer.P;
            bd3 actionsLocals = composer.m();
            tr2 actionsMaterialized = ClaimMarker.L(composer, actionsModifier);
            composer.V();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.f0();
            }
            CursorUtil.E(composer, policySetter, actionsPolicy);
            CursorUtil.E(composer, localsSetter, actionsLocals);
            if (composer.O || !xt1.o(composer.H(), actionsKey)) {
                ServiceFactory.q(actionsKey, composer, actionsKey, keySetter);
            }
            CursorUtil.E(composer, modifierSetter, actionsMaterialized);
            // The field for actions sits at bits 10-12 of dirty1; shifting right by 6 moves it to
            // bits 4-6.
            DrawableUtils.a(colorLocal.a(new c70(actionIconColor)), actions, composer, 8 | dirty1 >> 6 & 0x70);
            // Four V() calls are matched by four p(true) calls; this second one closes the outer
            // node that was opened before the slots.
            composer.p(true);
            composer.p(true);
        }
        // When composer.r() returns a scope, its d field gets a ug holding every argument plus the
        // original changed and changed1, not the computed dirty values.
        ps3 scope = composer.r();
        if (scope != null) {
            scope.d = new ug(modifier, heightProvider, navigationIconColor, titleColor, actionIconColor, title, titleStyle,
                    verticalAlignment, horizontalAlignment, navigationIcon, actions, changed, changed1);
        }
    }

    /**
     * Uses the same field layout as TopAppBarContent with ten fields; the fourth and tenth are
     * filled from the constants false and null.
     */
    public static final void TopAppBarLayout(tr2 modifier, i90 title, aw4 titleStyle, i90 navigationIcon, he1 actions,
            float expandedHeight, xb5 insets, ay4 colors, ma0 composer, int changed) {
        composer.T(-342194911);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.g(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.i(title) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.g(titleStyle) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.h(false) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.i(navigationIcon) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.i(actions) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.d(expandedHeight) ? 1048576 : 524288;
        }
        if ((0xc00000 & changed) == 0) {
            dirty |= composer.g(insets) ? 8388608 : 4194304;
        }
        if ((0x6000000 & changed) == 0) {
            dirty |= composer.g(colors) ? 67108864 : 33554432;
        }
        if ((0x30000000 & changed) == 0) {
            dirty |= composer.g(null) ? 536870912 : 268435456;
        }
        if ((0x12492493 & dirty) == 306783378 && composer.x()) {
            composer.N();
        } else {
            // Only NaN and positive infinity are rejected here, and only when the body runs.
            if (Float.isNaN(expandedHeight) || expandedHeight == Float.POSITIVE_INFINITY) {
                throw new IllegalArgumentException("The expandedHeight is expected to be specified and finite");
            }
            // expandedHeight is converted into heightPx through the ap0 read from
            // composer.k(bb0.h).
            float heightPx = ((ap0) composer.k(bb0.h)).J(expandedHeight);
            int lastParamBits = dirty & 0x70000000;
            float fraction = 0.0F;
            // heightPx is clamped to 0 before the change check, so every negative result compares
            // as 0.
            boolean invalid = lastParamBits == 536870912 | composer.d(heightPx < 0.0F ? 0.0F : heightPx);
            Object effect = composer.H();
            mx0 empty = ia0.a;
            if (invalid || effect == empty) {
                // The nv4 effect is rebuilt when the field for the null argument is 536870912 or
                // the clamped height changed. It is handed to FlowScopeHelper.f on every pass that
                // runs the body.
                effect = new nv4(0, 5);
                composer.c0(effect);
            }
            FlowScopeHelper.f((ae1) effect, composer);
            int stateInvalid = lastParamBits == 536870912 ? 1 : 0;
            Object fractionState = composer.H();
            // Created once and rebuilt only when that same field is 536870912; a change in height
            // alone keeps the existing state.
            if (stateInvalid != 0 || fractionState == empty) {
                fractionState = androidx.compose.runtime.d.b(new nv4(0, 6));
                composer.c0(fractionState);
            }
            float floatValue = ((Number) ((cn4) fractionState).getValue()).floatValue();
            long startColor = colors.a;
            long endColor = colors.b;
            float progress = hx0.b.b(floatValue);
            h43 colorSpace = p70.x;
            long startConverted = c70.a(startColor, colorSpace);
            long endConverted = c70.a(endColor, colorSpace);
            float startAlpha = c70.d(startConverted);
            float startX = c70.h(startConverted);
            float startY = c70.g(startConverted);
            float startZ = c70.e(startConverted);
            float endAlpha = c70.d(endConverted);
            float endX = c70.h(endConverted);
            float endY = c70.g(endConverted);
            float endZ = c70.e(endConverted);
            // Keeps the fraction in 0..1: a negative progress leaves it at 0, and anything above 1
            // is cut to 1.
            if (!(progress < 0.0F)) {
                fraction = progress;
            }
            if (fraction > 1.0F) {
                fraction = 1.0F;
            }
            float inverse = 1 - fraction;
            // Blend the two colors component-wise in the shared color space
            long blended = c70.a(EntityAdapter.h(endX * fraction + startX * inverse, endY * fraction + startY * inverse,
                    endZ * fraction + startZ * inverse, fraction * endAlpha + inverse * startAlpha, colorSpace), c70.f(endColor));
            wl4 animationSpec = FlowScopeHelper.e0(5, null);
            boolean spaceChanged = composer.g(c70.f(blended));
            Object converterValue = composer.H();
            // The v15 converter is rebuilt only when the blended color's space changes.
            if (spaceChanged || converterValue == empty) {
                n70 space = c70.f(blended);
                bb toVector = bb.v;
                x9 fromVector = new x9(6, space);
                v15 defaultConverter = r55.a;
                v15 created = new v15(toVector, fromVector);
                composer.c0(created);
                converterValue = created;
            }
            v15 converter = (v15) converterValue;
            c70 target = new c70(blended);
            int defaultKey = ef.a;
            Object stateValue = composer.H();
            // The pw2 state, and the bf built from the first target, are stored once and never
            // rebuilt; later targets reach bf only through the channel.
            if (stateValue == empty) {
                stateValue = androidx.compose.runtime.d.f(null);
                composer.c0(stateValue);
            }
            cn4 animatableState = (pw2) stateValue;
            Object animatableValue = composer.H();
            if (animatableValue == empty) {
                animatableValue = new bf(target, converter, null);
                composer.c0(animatableValue);
            }
            bf animatable = (bf) animatableValue;
            pw2 listenerState = androidx.compose.runtime.d.g(null, composer);
            pw2 specState = androidx.compose.runtime.d.g(animationSpec, composer);
            Object channelValue = composer.H();
            if (channelValue == empty) {
                channelValue = qy3.a(-1, 6, null);
                composer.c0(channelValue);
            }
            k30 channel = (k30) channelValue;
            // A new db effect carrying channel and target is made whenever either one changes, so
            // each new blended color is handed over through it.
            boolean sendInvalid = composer.i(channel) | composer.i(target);
            Object sendEffect = composer.H();
            if (sendInvalid || sendEffect == empty) {
                sendEffect = new db(2, channel, target);
                composer.c0(sendEffect);
            }
            FlowScopeHelper.f((ae1) sendEffect, composer);
            // The df block is rebuilt when channel, animatable, specState or listenerState
            // changes, and FlowScopeHelper.e receives it together with channel.
            boolean launchInvalid = composer.i(channel) | composer.i(animatable) | composer.g(specState) | composer.g(listenerState);
            Object launchBlock = composer.H();
            if (launchInvalid || launchBlock == empty) {
                launchBlock = new df(channel, animatable, specState, listenerState, null);
                composer.c0(launchBlock);
            }
            FlowScopeHelper.e(composer, (ge1) launchBlock, channel);
            cn4 value = (cn4) animatableState.getValue();
            // The color drawn is animatableState's value when that is non-null and bf's c field
            // otherwise; because the state starts as null, bf's field is used first.
            cn4 colorState = value == null ? animatable.c : value;
            i90 actionsContent = NotificationState.Q(1370231018, new y(2, actions), composer);
            composer.S(-1193605157);
            composer.p(false);
            // The content lambda qg captures insets, expandedHeight, colors, title, titleStyle,
            // navigationIcon and the wrapped actions.
            oq4.a(modifier.c(qr2.a), null, ((c70) colorState.getValue()).a, 0L,
                    NotificationState.Q(-1943739546, new qg(insets, expandedHeight, colors, title, titleStyle, navigationIcon, actionsContent), composer),
                    composer, 12582912, 122);
        }
        // This is reached on the skip path too, so the rg holder with the original changed is set
        // either way.
        ps3 scope = composer.r();
        if (scope != null) {
            scope.d = new rg(modifier, title, titleStyle, navigationIcon, actions, expandedHeight, insets, colors, changed);
        }
    }

    public static final void TopAppBarStyled(i90 title, tr2 modifier, i90 navigationIcon, he1 actions, float expandedHeight,
            xb5 insets, ay4 colors, ma0 composer, int changed) {
        composer.T(226148675);
        // Only colors is checked through the composer. The fixed bits 0x16c00 fill the actions,
        // expandedHeight and insets fields, and 0xc00000 fills the field above colors. The title,
        // modifier and navigationIcon fields keep whatever the caller passed.
        int dirty = changed | 0x16c00 | (composer.g(colors) ? 1048576 : 524288) | 0xc00000;
        he1 actionsValue;
        xb5 insetsValue;
        // The mask 0x492493 against 0x492492 needs bit 0 clear and the low bit of each of the
        // first eight fields set before composer.x() is consulted.
        if ((0x492493 & dirty) == 4793490 && composer.x()) {
            composer.N();
            actionsValue = actions;
            insetsValue = insets;
        } else {
            composer.P();
            int callDirty;
            // When bit 0 of changed is set and composer.w() is false, the passed actions,
            // expandedHeight and insets are kept; otherwise all three are replaced by defaults.
            if ((changed & 1) != 0 && !composer.w()) {
                composer.N();
                callDirty = dirty & ~0x70000;
                insetsValue = insets;
            } else {
                actions = l90.a;
                expandedHeight = LayoutConstants.a;
                WeakHashMap viewInsets = yc5.v;
                we systemInsets = PlaybackQueueCallback.l(composer).g;
                // The default insets are the composer's system insets g, limited by f42 to cm3.j
                // or-ed with 0x10.
                int sides = cm3.j | 0x10;
                f42 limited = new f42(systemInsets, sides);
                // Both branches clear bits 16-18, the insets field, from the flags passed on.
                callDirty = dirty & ~0x70000;
                insetsValue = limited;
            }
            actionsValue = actions;
            composer.q();
            int styleIndex = ey4.c;
            l25 typography = (l25) composer.k(m25.a);
            aw4 titleStyle;
            // ServiceFactory.w(ey4.c) picks one of fifteen typography styles; any other result
            // throws NoWhenBranchMatchedException.
            switch (ServiceFactory.w(styleIndex)) {
                case 0:
                    titleStyle = typography.j;
                    break;
                case 1:
                    titleStyle = typography.k;
                    break;
                case 2:
                    titleStyle = typography.l;
                    break;
                case 3:
                    titleStyle = typography.a;
                    break;
                case 4:
                    titleStyle = typography.b;
                    break;
                case 5:
                    titleStyle = typography.c;
                    break;
                case 6:
                    titleStyle = typography.d;
                    break;
                case 7:
                    titleStyle = typography.e;
                    break;
                case 8:
                    titleStyle = typography.f;
                    break;
                case 9:
                    titleStyle = typography.m;
                    break;
                case 10:
                    titleStyle = typography.n;
                    break;
                case 11:
                    titleStyle = typography.o;
                    break;
                case 12:
                    titleStyle = typography.g;
                    break;
                case 13:
                    titleStyle = typography.h;
                    break;
                case 14:
                    titleStyle = typography.i;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // The height passed on is LayoutConstants.a when gu0.a matches expandedHeight against
            // NaN or positive infinity, and expandedHeight otherwise. callDirty << 6 & 0xe000000
            // moves colors' field from bits 19-21 to bits 25-27, its place in TopAppBarLayout, and
            // 0x30036c36 supplies the other fields.
            TopAppBarLayout(modifier, title, titleStyle, navigationIcon, actionsValue,
                    !gu0.a(expandedHeight, Float.NaN) && !gu0.a(expandedHeight, Float.POSITIVE_INFINITY) ? expandedHeight : LayoutConstants.a,
                    insetsValue, colors, composer, callDirty << 6 & 0xe000000 | 0x30036c36);
        }
        ps3 scope = composer.r();
        if (scope != null) {
            // The qg holder stores the resolved actions and insets, along with expandedHeight as
            // it stands after the default branch.
            scope.d = new qg(title, modifier, navigationIcon, actionsValue, expandedHeight, insetsValue, colors, changed);
        }
    }
}
