/*
 * Seeds the animator with the delta computed from node and spec, then animates it with a frame
 * step action and an end action.
 */
package unnamed

internal suspend fun DeltaScope.playerSeekCoroutine(
    animator: DeltaAnimator,
    node: ViewportNode,
    spec: OffsetSpec,
    job: FrameJob,
) {
    val n = ViewportNode.computeDelta(node, spec)
    animator.value = n

    val step = FrameStepAction(node, job, this, 0)
    val endTime = FrameEndAction(node, animator, spec, 2)

    animator.animate(step, endTime)
}
