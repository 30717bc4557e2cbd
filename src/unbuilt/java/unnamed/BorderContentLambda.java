/*
 * Compose body that builds a bordered modifier chain, emits one layout node carrying it, and then
 * composes a child function inside that node. invoke takes a composer and a change mask and may
 * skip entirely. Otherwise it resolves a color, converts a stroke width to pixels and appends
 * semantics and pointer-input elements. It then applies the measure policy, locals, key hash and
 * modifier to the node before running the child.
 */
package unnamed;

import androidx.compose.ui.input.pointer.SuspendPointerInputElement;
import androidx.compose.ui.semantics.AppendedSemanticsElement;

import java.util.concurrent.atomic.AtomicInteger;

public final class BorderContentLambda extends LambdaBase implements TwoArgFunction {
    public final ComposableFunction borderModifier;
    public final UiModifier content;
    public final long color;
    public final float style;
    public final float strokeWidth;
    public final Style strokeCap;

    public BorderContentLambda(UiModifier content, Style strokeCap, long color, float style, float strokeWidth, ComposableFunction borderModifier) {
        super(2);
        this.content = content;
        this.strokeCap = strokeCap;
        this.color = color;
        this.style = style;
        this.strokeWidth = strokeWidth;
        this.borderModifier = borderModifier;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        GroupComposer composer = (GroupComposer) arg1;
        // Only the low two bits of the mask are used. Example: 6 & 3 = 2, so a skipping composer
        // skips the whole group and returns Unit; 7 & 3 = 3 always recomposes.
        int dirty = ((Number) arg2).intValue() & 3;
        UnitValue unit = UnitValue.INSTANCE;
        if (dirty == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return unit;
        }
        // The stored color and float are combined through BorderModifiers.resolveColor with the
        // composer. The stroke width becomes pixels through the density read from the composition
        // local, so the same width gives more pixels on denser screens.
        long color = BorderModifiers.resolveColor(this.color, this.style, composer);
        Object density = composer.consume(CompositionLocals.localDensity);
        float strokeWidthPx = ((ScreenDensity) density).toPx(this.strokeWidth);
        UiModifier createBorderModifier = BorderModifiers.createBorderModifier(this.content, this.strokeCap, color, strokeWidthPx);
        SemanticsHolder semantics = SemanticsHolder.INSTANCE;
        AtomicInteger lastSemanticsId = SemanticsIds.lastId;
        // The semantics element wraps the border modifier first, and then a suspend pointer-input
        // element keyed on Unit wraps both.
        UiModifier withSemantics = createBorderModifier.then(new AppendedSemanticsElement(semantics));
        PointerInputBlock pointerInputBlock = new PointerInputBlock(2, null);
        PointerEventState pointerDefaults = PointerInputDefaults.state;
        UiModifier withPointerInput = withSemantics.then(new SuspendPointerInputElement(unit, null, new PointerHandlerAdapter(pointerInputBlock), 6));
        // The box measure policy places children from the top-start corner.
        LayoutPolicy measurePolicy = BoxLayouts.measurePolicy(Alignments.topStart, true);
        int compoundKeyHash = composer.compoundKeyHash;
        LocalsMap locals = composer.currentLocals();
        // The modifier chain is materialized against this composer before the node is started.
        UiModifier materialized = ModifierMaterializer.materialize(composer, withPointerInput);
        NodeFactory nodeFactory = UiNodeSetters.constructor;
        // Inside the reusable node group a new node is created only while inserting. On
        // recomposition the existing node is reused, and the setters below update it.
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        NodeUpdater.set(composer, UiNodeSetters.setMeasurePolicy, measurePolicy);
        NodeUpdater.set(composer, UiNodeSetters.setLocals, locals);
        KeyHashSetter setCompositeKeyHash = UiNodeSetters.setCompositeKeyHash;
        // The composite key hash is applied only on insertion or when the remembered value differs
        // from the current hash.
        if (composer.inserting || !NullChecks.areEqual(composer.rememberedValue(), compoundKeyHash)) {
            ComposeHelpers.applyCompositeKeyHash(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash);
        }
        NodeUpdater.set(composer, UiNodeSetters.setModifier, materialized);
        Integer changed = 0;
        // Child content runs after every node property is set, with a change mask of 0, and
        // end(true) then ends the group started above.
        this.borderModifier.invoke(composer, changed);
        composer.end(true);
        return unit;
    }
}
