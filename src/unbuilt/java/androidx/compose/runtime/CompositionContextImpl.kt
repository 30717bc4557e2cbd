/*
 * Child composition context that forwards composing, applying, registration, observers,
 * invalidation checks and state release to composer.parentContext. It keeps three things of its
 * own: a snapshot state holder, an ordered set of child composers, and lazily created observed
 * sets. When children leave, through removeChild or clearChildren, their tables are taken out of
 * every observed set. incrementDepth and decrementDepth change the depth stored on the composer
 * itself, so calls must be paired.
 */
package androidx.compose.runtime

import unnamed.ComposableFunction
import unnamed.ComposerInstance
import unnamed.CompositionContextBase
import unnamed.CompositionHandle
import unnamed.ContextApplier
import unnamed.ContextObserver
import unnamed.ContextOptions
import unnamed.ContextState
import unnamed.ContextStateImpl
import unnamed.LoginDbUtil
import unnamed.ObserverHandle

class CompositionContextImpl(
    private val composer: ComposerInstance,
    override val compoundHashKey: Int,
    override val collectingSourceInformation: Boolean,
    override val collectingCallByInformation: Boolean,
    options: ContextOptions
) : CompositionContextBase() {

    /**
     * Starts at ContextStateImpl.EMPTY. The state getter casts its value back to ContextState.
     */
    private val stateHolder = ParcelableSnapshotMutableState(ContextStateImpl.EMPTY, LoginDbUtil.STATE_POLICY)
    /**
     * Keeps children in insertion order and ignores duplicate adds.
     */
    private val children = LinkedHashSet<ComposerInstance>()
    /**
     * Stays null until the first addObservedSet, so the removal paths do nothing to sets before
     * then.
     */
    private var observedSets: HashSet<MutableSet<Any?>>? = null

    override fun compose(
        composition: CompositionHandle,
        content: ComposableFunction
    ) {
        composer.parentContext.compose(composition, content)
    }

    override val state: ContextState
        get() = stateHolder.value as ContextState

    override val applier: ContextApplier
        get() = composer.parentContext.applier

    override fun registerComposition(composition: CompositionHandle) {
        // The composer's own composition is registered with the parent before the given one.
        composer.parentContext.registerComposition(composer.composition)
        composer.parentContext.registerComposition(composition)
    }

    override fun unregisterComposition(composition: CompositionHandle) {
        composer.parentContext.unregisterComposition(composition)
    }

    override fun registerObserver(observer: ContextObserver): ObserverHandle {
        return composer.parentContext.registerObserver(observer)
    }

    override fun hasInvalidations(): Boolean {
        return composer.parentContext.hasInvalidations()
    }

    override fun addObservedSet(set: MutableSet<Any?>) {
        (observedSets ?: HashSet<MutableSet<Any?>>().also {
            observedSets = it
        }).add(set)
    }

    override fun addChild(child: ComposerInstance) {
        children.add(child)
    }

    override fun removeChild(child: ComposerInstance) {
        // The child's table is removed from each observed set before the child itself is dropped.
        // A child that was never added still gets its table removed from the sets.
        observedSets?.forEach { set -> set.remove(child.table) }
        children.remove(child)
    }

    override fun releaseState(composition: CompositionHandle) {
        composer.parentContext.releaseState(composition)
    }

    override fun incrementDepth() {
        // Changes the depth stored on the composer, which this context shares with it.
        composer.depth++
    }

    override fun decrementDepth() {
        composer.depth--
    }

    // Drops every child's table from the observed sets, then forgets the children.
    fun clearChildren() {
        // The guard skips the work when there are no children. Without observed sets, only the
        // children set is cleared.
        if (children.isNotEmpty()) {
            observedSets?.let { observedSets ->
                children.forEach { child ->
                    observedSets.forEach { set ->
                        set.remove(child.table)
                    }
                }
            }
            children.clear()
        }
    }
}
