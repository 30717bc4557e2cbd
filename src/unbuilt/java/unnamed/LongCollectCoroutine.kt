/*
 * Passes the packed value to the owner's source, returning its result.
 */
package unnamed

suspend fun LongCollectCoroutine(owner: CollectOwner, value: PackedValue): Any? {
    return owner.source.deliver(value)
}
