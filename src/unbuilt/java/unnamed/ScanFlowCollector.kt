/*
 * Wraps the flow held at flowSource.c.l in a chain of flow wrappers, then starts collecting the
 * result with a collector built from the receiver.
 */
package unnamed

suspend fun qg4.collectScanFlow(flowSource: PagingFlowBuilder) {
    val flow = flowSource.c.l as FlowWrapper
    val flowCollector = d83(2, null)
    val flowCollector2 = SafeFlowCollector(flowCollector, flow)
    val flowMap = l71(flowCollector2, kz(flowSource, null), null)
    val flowMap2 = FlowWrapper(flowMap)
    val flow2 = cm3.R(FlowWrapper(4, flowMap2), kz(null, flowSource, 4))
    val flowCollector3 = f83(this)
    flow2.a(flowCollector3)
}
