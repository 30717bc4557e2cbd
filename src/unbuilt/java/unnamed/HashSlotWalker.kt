/*
 * Walks every occupied slot of a grouped slot table as a sequence of MapEntryItem values, written
 * as a hand-built suspend state machine. invoke builds a fresh walker through create, which stores
 * the yielder in scope, and then starts it. invokeSuspend with label 0 scans from group 0. With
 * label 1 it restores the saved cursor fields and continues after the slot it last yielded.
 */
package unnamed

import kotlin.coroutines.Continuation

/**
 * Walks the occupied slots of [owner]'s table and yields every key and value as one entry,
 * suspending after each yielded entry.
 */
internal class HashSlotWalker(val owner: SlotMapView, continuation: Continuation<*>?) : RestrictedSuspendBlock(continuation), TwoArgFunction<Any?, Any?, Any?> {
    /**
     * The cursor is saved here before each yield and read back only when label is 1.
     */
    lateinit var savedMap: SlotMapView
    lateinit var metadata: LongArray
    var lastGroup: Int = 0
    var groupIndex: Int = 0
    var groupSize: Int = 0
    var slotIndex: Int = 0
    var word: Long = 0L
    var label: Int = 0
    var scope: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as SequenceYielder, p2 as Continuation<*>) as HashSlotWalker).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun create(value: Any?, continuation: Continuation<*>?): Continuation<*> {
        val walker = HashSlotWalker(owner, continuation)
        walker.scope = value
        return walker
    }

    override fun invokeSuspend(result: Any?): Any? {
        val state = label
        val yielder: SequenceYielder
        val map: SlotMapView
        val meta: LongArray
        val last: Int
        var group: Int
        var size = 0
        var slot = 0
        var bits = 0L
        var searching = true
        if (state != 0) {
            // Only labels 0 and 1 are valid states. Any other value throws.
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            slot = slotIndex
            size = groupSize
            bits = word
            group = groupIndex
            last = lastGroup
            meta = metadata
            map = savedMap
            yielder = scope as SequenceYielder
            ResultUtils.throwIfFailure(result)
            // Continue with the next occupied slot of the current group, or move on to the next group
            while (true) {
                // The word moves one byte per slot, so its low byte always describes the current
                // slot. A byte below 128 marks an occupied slot.
                bits = bits shr 8
                if (++slot >= size) {
                    // Only a full group that is not the last one moves on to the next group.
                    // Otherwise the walk ends.
                    if (size == 8 && group != last) {
                        group++
                        break
                    }
                    return UnitValue.INSTANCE
                }
                if ((0xffL and bits) < 128L) {
                    searching = false
                    break
                }
            }
        } else {
            ResultUtils.throwIfFailure(result)
            yielder = scope as SequenceYielder
            map = owner
            meta = map.table.metadata
            // The last group scanned is metadata.size - 2. For example, 3 words give groups 0 and
            // 1. Fewer than 2 words mean there is nothing to walk.
            last = meta.size - 2
            if (last < 0) {
                return UnitValue.INSTANCE
            }
            group = 0
        }
        if (searching) {
            scan@ while (true) {
                bits = meta[group]
                // Skip groups whose metadata bytes are all empty (high bit set in every byte)
                if (((bits.inv() shl 7) and bits and -9187201950435737472L) != -9187201950435737472L) {
                    // For group 0 with last 2: (0 - 2).inv() is 1, ushr 31 gives 0, so size is 8.
                    // When group equals last: 0.inv() is -1, ushr 31 gives 1, so size is 7.
                    size = 8 - ((group - last).inv() ushr 31)
                    slot = 0
                    while (slot < size) {
                        if ((0xffL and bits) < 128L) {
                            break@scan
                        }
                        bits = bits shr 8
                        slot++
                    }
                    // A group with fewer than 8 slots is the last one, so finding nothing there
                    // ends the walk.
                    if (size != 8) {
                        return UnitValue.INSTANCE
                    }
                }
                if (group == last) {
                    return UnitValue.INSTANCE
                }
                group++
            }
        }
        // Slots are numbered eight per group. For example, group 2, slot 3 gives index 19.
        val index = (group shl 3) + slot
        val table = map.table
        val entry = MapEntryItem(2, table.keys[index], table.values[index])
        this.scope = yielder
        savedMap = map
        metadata = meta
        lastGroup = last
        groupIndex = group
        word = bits
        groupSize = size
        slotIndex = slot
        label = 1
        yielder.yieldItem(entry, this)
        return SuspendMarker.COROUTINE_SUSPENDED
    }
}
