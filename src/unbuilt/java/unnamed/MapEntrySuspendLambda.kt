/*
 * Reads metadata word by word, shifting one byte out per slot, and passes the element at index i *
 * 8 + j to scope.b; the last word of metadata is never read.
 */
package unnamed

/**
 * 走訪 [container] 中集合的所有元素並逐一交給 scope。
 */
class MapEntrySuspendLambda(private val container: s01) {
    suspend fun collect(scope: p94) {
        val set = container.k
        val elements = set.b
        val metadata = set.a
        val lastIndex = metadata.size - 2
        if (lastIndex < 0) return
        // 每個 metadata 值代表 8 個槽位，只有最高位元為 0 的槽位才有元素
        for (i in 0..lastIndex) {
            var slot = metadata[i]
            if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                // This is 8 for i below lastIndex; at i == lastIndex, 0.inv() is -1 and ushr 31
                // gives 1, so the count is 7.
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xFFL) < 128L) {
                        scope.b(elements[(i shl 3) + j])
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) return
            }
        }
    }
}
