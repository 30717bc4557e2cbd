/*
 * Packs many one-argument callbacks into one class. The constructor stores a type code and two
 * captured objects, and invoke switches on the code to decide how first, second and the call's
 * argument are cast and used. Several branches register something and return a DisposeAction built
 * from the same objects. Others remove an entry from a shared list under that list's lock. The
 * rest write properties, style link text, clip a link's drawing layer, or resolve and cache
 * typefaces. Codes 17 and 20 delegate to private helpers, and any code not matched by 0 to 22
 * falls to the default branch.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.Choreographer;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;

/**
 * One-argument lambda whose behaviour is selected by {@link #type}.
 */
public final class SwitchLambda extends LambdaBase implements UnaryFunction {
    /**
     * Branch selector read by invoke; 0 to 22 pick a named case and any other value runs the
     * default branch.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public SwitchLambda(int type, Object first, Object second) {
        super(1);
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Shortcut for the link-styling case 17: stores the range as first and the interaction as
     * second, which styleLinks casts back; the scope argument is not stored.
     */
    public SwitchLambda(LinkScope linkScope, StyledRange range, LinkInteraction interaction) {
        super(1);
        this.type = 17;
        this.first = range;
        this.second = interaction;
    }

    private Object updateTypefaceCache(Object o) {
        TypefaceResult result = (TypefaceResult) o;
        LockedCache lockedCache = (LockedCache) first;
        SharedMonitor lock = (SharedMonitor) lockedCache.lock;
        TypefaceRequest request = (TypefaceRequest) second;
        // Put and remove run under the cache's shared lock so they do not interleave with other
        // holders of that lock; a result that is not cacheable also evicts any older entry for the
        // same request.
        synchronized (lock) {
            if (result.cacheable) {
                ((LruMap) lockedCache.cache).put(request, result);
            } else {
                ((LruMap) lockedCache.cache).remove(request);
            }
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Builds the link's style by layering state styles: the base style, then the focused style
     * when interaction bit 1 is set, the hovered style for bit 2 and the pressed style for bit 4,
     * each merged onto the result so far. For flags 4 with a base style, focused becomes
     * base.merge(null), hovered becomes that merged with null, and the pressed style is merged
     * last.
     */
    private Object styleLinks(TextTransformScope scope) {
        InteractionState interaction = ((LinkInteraction) second).interaction;
        StyledRange range = (StyledRange) first;
        Object link = range.item;
        StateStyles styles = ((StyledLink) link).styles();
        TextSpanStyle style = styles != null ? styles.style : null;
        // Merge the base style with the focused, hovered and pressed styles that are active
        TextSpanStyle focused;
        StateStyles focusedStyles;
        if ((1 & interaction.getFlags()) != 0 && (focusedStyles = ((StyledLink) link).styles()) != null) {
            focused = focusedStyles.focusedStyle;
        } else {
            focused = null;
        }
        if (style != null) {
            focused = style.merge(focused);
        }
        TextSpanStyle hovered;
        StateStyles hoveredStyles;
        if ((interaction.getFlags() & 2) != 0 && (hoveredStyles = ((StyledLink) link).styles()) != null) {
            hovered = hoveredStyles.hoveredStyle;
        } else {
            hovered = null;
        }
        if (focused != null) {
            hovered = focused.merge(hovered);
        }
        TextSpanStyle pressed = null;
        if ((interaction.getFlags() & 4) != 0) {
            StateStyles pressedStyles = ((StyledLink) link).styles();
            if (pressedStyles != null) {
                pressed = pressedStyles.pressedStyle;
            }
        }
        // With no earlier style the pressed style alone is used, which is null when bit 4 is
        // clear.
        Object merged = hovered != null ? hovered.merge(pressed) : pressed;
        RangeState rangeState = new RangeState();
        StyledText text = scope.text;
        // Each range of a builder copy of the text is passed through the styler and written back
        // in place; the rebuilt text becomes the scope's result.
        RangeStyler styler = new RangeStyler(rangeState, range, merged, 7);
        StyledTextBuilder builder = new StyledTextBuilder(text);
        ArrayList ranges = builder.ranges;
        int size = ranges.size();
        for (int i = 0; i < size; i++) {
            StyledRange styled = (StyledRange) styler.apply(((MutableRange) ranges.get(i)).toRange(Integer.MIN_VALUE));
            ranges.set(i, new MutableRange(styled.item, styled.start, styled.end, styled.tag));
        }
        scope.result = builder.build();
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.type) {
            case 0: {
                // Cases 0 and 1 register on the application context, not the given one, and return
                // a DisposeAction holding that same context and callback object under its own tag.
                Context context = (Context) this.first;
                context.getApplicationContext().registerComponentCallbacks((ConfigurationCallbacks) this.second);
                return new DisposeAction(0, context, (ConfigurationCallbacks) this.second);
            }
            case 1: {
                Context context2 = (Context) this.first;
                context2.getApplicationContext().registerComponentCallbacks((TrimMemoryCallbacks) this.second);
                return new DisposeAction(1, context2, (TrimMemoryCallbacks) this.second);
            }
            case 2: {
                UiDispatcher dispatcher = (UiDispatcher) this.first;
                Object lock = dispatcher.lock;
                FrameCallbackEntry callback = (FrameCallbackEntry) this.second;
                // The frame callback list is shared, so removal takes the dispatcher's lock.
                synchronized (lock) {
                    dispatcher.frameCallbacks.remove(callback);
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                // Also removes the callback from the Choreographer itself, so a frame already
                // scheduled does not run it.
                UiFrameClock frameClock = (UiFrameClock) this.first;
                ((Choreographer) frameClock.choreographer).removeFrameCallback((FrameCallbackEntry) this.second);
                return UnitValue.INSTANCE;
            }
            case 4:
                // Writes the node's current value under the captured key onto the receiver passed
                // in.
                PropertyReceiver.setValue((PropertyReceiver) o, (PropertyKey) this.first, ((ValueNode) this.second).value);
                return UnitValue.INSTANCE;
            case 5:
                ((ListenerOwner) this.first).listeners.unregister((RegisteredListener) this.second);
                return UnitValue.INSTANCE;
            case 6: {
                FrameAwaiterClock clock = (FrameAwaiterClock) this.first;
                Object lock = clock.lock;
                FrameAwaiter awaiter = (FrameAwaiter) this.second;
                // Removal and the count reset share one lock; here the count is zeroed only once
                // the list has become empty.
                synchronized (lock) {
                    clock.awaiters.remove(awaiter);
                    if (clock.awaiters.isEmpty()) {
                        clock.awaiterCount.set(0);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 7:
                ((TaskRegistry) this.first).release((RegisteredTask) this.second);
                return UnitValue.INSTANCE;
            case 8: {
                FontResolver resolver = (FontResolver) this.first;
                TypefaceRequest request = (TypefaceRequest) this.second;
                TypefaceFamily family = request.fontFamily;
                PlatformTypefaceFactory factory = (PlatformTypefaceFactory) resolver.typefaceAdapter.platformTypefaces;
                int fontStyle = request.fontStyle;
                TypefaceWeight fontWeight = request.fontWeight;
                TypefaceResult result;
                // A null family is treated like the default family. A generic family is created by
                // name, a loaded one reuses its held typeface, and any other family type ends in
                // the Could not load font exception.
                if (family == null || family instanceof DefaultTypefaceFamily) {
                    result = new TypefaceResult(factory.createDefault(fontWeight, fontStyle));
                } else if (family instanceof GenericTypefaceFamily) {
                    result = new TypefaceResult(factory.createNamed((GenericTypefaceFamily) family, fontWeight, fontStyle));
                } else if (family instanceof LoadedTypefaceFamily) {
                    result = new TypefaceResult((Typeface) ((LoadedTypefaceFamily) family).typefaceHolder.value);
                } else {
                    result = null;
                }
                if (result == null) {
                    throw new IllegalStateException("Could not load font");
                }
                return result;
            }
            case 9: {
                AwaiterList awaiterList = (AwaiterList) this.first;
                Object lock = awaiterList.lock;
                CancellableAwaiter awaiter = (CancellableAwaiter) this.second;
                // Removes the awaiter under the list's own lock.
                synchronized (lock) {
                    ((ArrayList) awaiterList.awaiters).remove(awaiter);
                }
                return UnitValue.INSTANCE;
            }
            case 10:
                // The call's argument is the map handed to the new holder together with the
                // captured registry and policy.
                return new SaveableHolder((SaveableRegistry) this.first, (Map) o, (SaveablePolicy) this.second);
            case 11: {
                SaveableHolder holder = (SaveableHolder) this.first;
                // Records the key in the holder, then returns a DisposeAction with tag 2 for that
                // holder and key.
                holder.keys.insert(this.second);
                return new DisposeAction(2, holder, this.second);
            }
            case 12: {
                PropertyReceiver receiver = (PropertyReceiver) o;
                // Entries come from the captured list and producer; a pair whose producer is null
                // writes 0, otherwise the produced packed long is written.
                ArrayList entries = NullChecks.collectEntries((List) this.first, (ValueProducer) ((ProducerHolder) this.second).producer);
                if (entries != null) {
                    int size = entries.size();
                    for (int i = 0; i < size; i++) {
                        ValuePair pair = (ValuePair) entries.get(i);
                        PropertyKey key = (PropertyKey) pair.first;
                        ValueProducer producer = (ValueProducer) pair.second;
                        PropertyReceiver.setLongValue(receiver, key, producer != null ? ((PackedLong) producer.produce()).value : 0L);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 13: {
                Throwable cause = (Throwable) o;
                RecompositionScheduler scheduler = (RecompositionScheduler) this.first;
                Object lock = scheduler.stateLock;
                Throwable th = (Throwable) this.second;
                // Under the state lock, the stored close cause is the captured throwable with the
                // new cause attached as suppressed. A cancellation cause is dropped, and with no
                // captured throwable the close cause is null. The state then moves to ShutDown.
                synchronized (lock) {
                    if (th != null) {
                        if (cause != null) {
                            if (cause instanceof CancellationException) {
                                cause = null;
                            }
                            if (cause != null) {
                                ExceptionUtils.addSuppressed(th, cause);
                            }
                        }
                    } else {
                        th = null;
                    }
                    scheduler.closeCause = th;
                    scheduler.state.update(null, SchedulerState.ShutDown);
                }
                return UnitValue.INSTANCE;
            }
            // Each value read is reported to the composition handle, and is also added to the set
            // when one was given.
            case 14: {
                ((CompositionHandle) this.first).recordRead(o);
                ObjectSet objectSet = (ObjectSet) this.second;
                if (objectSet != null) {
                    objectSet.add(o);
                }
                return UnitValue.INSTANCE;
            }
            case 15: {
                DeltaEvent event = (DeltaEvent) o;
                ScrollTarget target = (ScrollTarget) this.first;
                ScrollConfig config = (ScrollConfig) this.second;
                long delta = event.delta;
                ScrollOrientation orientation = config.orientation;
                // The delta is projected on one axis for a horizontal orientation and on the other
                // for any other orientation, then dispatched.
                target.dispatch(orientation == ScrollOrientation.Horizontal ? OffsetMath.project(delta, 1) : OffsetMath.project(delta, 2), 1);
                return UnitValue.INSTANCE;
            }
            case 16:
                PropertyReceiver.setValue((PropertyReceiver) o, (PropertyKey) this.first, ((PropertyNode) this.second).propertyValue);
                return UnitValue.INSTANCE;
            case 17:
                return styleLinks((TextTransformScope) o);
            case 18: {
                LayerScope layerScope = (LayerScope) o;
                LinkScope linkScope = (LinkScope) this.first;
                StyledRange range = (StyledRange) this.second;
                StyledText text = linkScope.text;
                StateHolder layoutState = linkScope.layoutState;
                TextLayoutInfo layout = (TextLayoutInfo) ((ObservableState) layoutState).getValue();
                StyledText layoutText;
                TextLayoutInput input;
                // The layout's input text is checked so the clip is built only when the layout
                // belongs to this scope's text and the link has a visible range; otherwise no
                // shape is set.
                if (layout != null && (input = layout.input) != null) {
                    layoutText = input.text;
                } else {
                    layoutText = null;
                }
                TextLayoutInfo currentLayout;
                StyledRange visible;
                PathWrapper clipPath;
                if (NullChecks.areEqual(text, layoutText)
                        && (currentLayout = (TextLayoutInfo) ((ObservableState) layoutState).getValue()) != null
                        && (visible = LinkScope.visibleRange(range, currentLayout)) != null) {
                    int end = visible.end;
                    int start = visible.start;
                    clipPath = currentLayout.pathForRange(start, end);
                    BoundsRect startBox = currentLayout.boundingBox(start);
                    int last = end - 1;
                    BoundsRect endBox = currentLayout.boundingBox(last);
                    // When the first and last characters share a line, the path is shifted by the
                    // smaller left edge of their boxes; across lines x stays 0. For example, boxes
                    // at left 30 and 12 on one line give left 12.
                    float left = currentLayout.lineForOffset(start) == currentLayout.lineForOffset(last)
                            ? Math.min(endBox.left, startBox.left) : 0.0f;
                    float top = startBox.top;
                    // Negated (left, top) packed into one long
                    long pack = ((long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL)
                            ^ 0x8000000080000000L;
                    Matrix matrix = clipPath.matrix;
                    // An existing matrix is reset before reuse so an earlier translation is not
                    // compounded.
                    if (matrix == null) {
                        clipPath.matrix = new Matrix();
                    } else {
                        matrix.reset();
                    }
                    Matrix matrix2 = clipPath.matrix;
                    NullChecks.checkNotNull(matrix2);
                    // The xor above flipped both sign bits, so left 12 and top 40 become a
                    // translation of -12 and -40, moving the link's path to the layer's origin.
                    matrix2.setTranslate(Float.intBitsToFloat((int) (pack >> 32)), Float.intBitsToFloat((int) (pack & 0xffffffffL)));
                    Path path = clipPath.path;
                    Matrix matrix3 = clipPath.matrix;
                    NullChecks.checkNotNull(matrix3);
                    path.transform(matrix3);
                } else {
                    clipPath = null;
                }
                PathShape shape = null;
                if (clipPath != null) {
                    shape = new PathShape(11, clipPath);
                }
                if (shape != null) {
                    layerScope.setShape(shape);
                    // The clip flag and its change bit are set only when clipping was off, so
                    // repeated calls do not mark the layer changed again.
                    if (!layerScope.clip) {
                        layerScope.mutatedFlags |= 0x4000;
                        layerScope.clip = true;
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 19: {
                PropertyReceiver receiver = (PropertyReceiver) o;
                List list = (List) this.first;
                // Fixed packed values from the first list are written first, then produced values
                // from the second; either list may be null.
                if (list != null) {
                    int size2 = list.size();
                    for (int i5 = 0; i5 < size2; i5++) {
                        ValuePair pair = (ValuePair) list.get(i5);
                        PropertyReceiver.setLongValue(receiver, (PropertyKey) pair.first, ((PackedLong) pair.second).value);
                    }
                }
                List list2 = (List) this.second;
                if (list2 != null) {
                    int size3 = list2.size();
                    for (int i6 = 0; i6 < size3; i6++) {
                        ValuePair pair = (ValuePair) list2.get(i6);
                        PropertyKey key = (PropertyKey) pair.first;
                        ValueProducer producer = (ValueProducer) pair.second;
                        PropertyReceiver.setLongValue(receiver, key, producer != null ? ((PackedLong) producer.produce()).value : 0L);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 20:
                return updateTypefaceCache(o);
            case 21: {
                ((Number) o).longValue();
                DeltaAccumulator accumulator = (DeltaAccumulator) this.first;
                // The accumulated delta is taken and zeroed before the callback runs, so the same
                // amount is not delivered again on a later call.
                float pending = accumulator.pendingDelta;
                accumulator.pendingDelta = 0.0f;
                ((UnaryFunction) this.second).invoke(pending);
                return UnitValue.INSTANCE;
            }
            case 22: {
                InsetsHolder holder = (InsetsHolder) this.first;
                View view = (View) this.second;
                InsetsListener listener = holder.insetsListener;
                // Only the first access installs the insets listener on the view and requests
                // insets when the view is already attached. Every call bumps the access count and
                // returns a DisposeAction with tag 4 for the holder and view.
                if (holder.accessCount == 0) {
                    WeakHashMap weakHashMap = ViewInsetsSupport.views;
                    InsetsListenerSupport.setApplyInsetsListener(view, listener);
                    if (view.isAttachedToWindow()) {
                        view.requestApplyInsets();
                    }
                    view.addOnAttachStateChangeListener(listener);
                    ViewInsetsSupport.setAnimationCallback(view, listener);
                }
                holder.accessCount++;
                return new DisposeAction(4, holder, view);
            }
            default: {
                // For any unmatched type, unless the wrapper is disposed, the new content is
                // remembered. The first call attaches the wrapper as a lifecycle observer; later
                // calls set the content on the composition at once when the lifecycle is at least
                // CREATED.
                OwnerHolder owners = (OwnerHolder) o;
                BinaryFunction content = (BinaryFunction) this.second;
                WrappedContent wrapped = (WrappedContent) this.first;
                if (!wrapped.disposed) {
                    LifecycleTracker lifecycle = owners.lifecycleOwner.getLifecycle();
                    wrapped.lastContent = content;
                    if (wrapped.lifecycle == null) {
                        wrapped.lifecycle = lifecycle;
                        lifecycle.addObserver(wrapped);
                    } else if (((LifecycleStage) lifecycle.state).compareTo(LifecycleStage.CREATED) >= 0) {
                        CompositionHandle composition = wrapped.composition;
                        ContentLambda block = new ContentLambda(wrapped, content, 1);
                        composition.setContent(new KeyedLambda(-2000640158, block, true));
                    }
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
