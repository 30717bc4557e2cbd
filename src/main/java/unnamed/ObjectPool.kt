/*
 * Keeps up to maxPoolSize objects in a fixed array used as a stack. release and recycle push onto
 * it, and acquire pops the most recently stored object and clears its slot.
 */
package unnamed

import androidx.core.util.Pools

/**
 * Simple implementation of an object pool.
 *
 * This can be helpful for re-using objects and reducing garbage collection steps
 */
internal open class ObjectPool<T : Any>(
    maxPoolSize: kotlin.Int,
) : Pools.Pool<T> {

    private val items: kotlin.Array<Any?>
    private var size = 0

    constructor() : this(256)

    init {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        items = arrayOfNulls(maxPoolSize)
    }

    /**
     * Unlike release, this skips the duplicate check, accepts any type and silently drops the item
     * when the pool is full.
     */
    open fun recycle(item: Any) {
        if (size < items.size) {
            items[size++] = item
        }
    }

    override fun acquire(): T? {
        return if (size > 0) {
            val last = --size
            val result = items[last] as T
            items[last] = null
            result
        } else {
            null
        }
    }

    override fun release(instance: T): Boolean {
        // Compares by identity across all slots, and a duplicate throws IllegalStateException.
        if (items.any { it === instance }) {
            error("Already in the pool!")
        }
        if (size < items.size) {
            items[size++] = instance
            return true
        }
        return false
    }
}
