/*
 * Invokes the source and stores its result in the holder's value.
 */
package unnamed

suspend fun storeResult(holder: Result, source: LazyField) {
    holder.value = source.invoke()
}
