/*
 * Each collect call builds a fresh us4 from scope and the three other fields, with null last.
 */
package unnamed

/**
 * 以 [stateFlow] 與一個擷取了 scope 及其餘三個值的動作呼叫 [sf1.g]。
 */
class CollectionSuspendLambda(
    private val stateFlow: qi3,
    private val sessionFlow: y50,
    private val thirdValue: x9,
    private val fourthValue: bk3,
) {
    suspend fun collect(scope: uf0) {
        sf1.g(stateFlow, us4(scope, sessionFlow, thirdValue, fourthValue, null))
    }
}
