package unnamed

/**
 * A persistent vector list that keeps its elements in a trie of 32-element buffers and a tail buffer.
 * @param root The root node of the persistent vector trie
 * @param tail The tail array containing the last elements
 * @param size The number of elements in this vector
 * @param offset The bit shift of the root level
 */
class PersistentVectorList(
    private val root: Array<Any?>,
    private val tail: Array<Any?>,
    override val size: Int,
    private val offset: Int
) : AbstractPersistentList<Any?>() {

    init {
        // Up to 32 elements fit in the tail alone, so this form needs at least 33.
        require(size > 32) { "Trie-based persistent vector should have at least 33 elements, got $size" }
    }

    override fun get(index: Int): Any? {
        checkElementIndex(index, size)
        // Elements past the last full 32-element block live in the tail.
        return if (((size - 1) and 0x1f.inv()) <= index) {
            tail[index and 0x1f]
        } else {
            getElement(root, offset, index)
        }
    }

    override fun listIterator(index: Int): ListIterator<Any?> {
        checkPositionIndex(index, size)
        // Each trie level uses 5 index bits, so offset 5 gives 2 levels and offset 0 gives 1.
        return PersistentVectorIterator(index, size, (offset / 5) + 1, root, tail)
    }

    @Suppress("UNCHECKED_CAST")
    private fun getElement(node: Array<Any?>, shift: Int, index: Int): Any? {
        var currentNode = node
        var currentShift = shift
        // Each pass picks a child by the index bits at the current shift; at shift 0 the node
        // holds elements.
        while (currentShift > 0) {
            currentNode = currentNode[indexSegment(index, currentShift)] as Array<Any?>
            currentShift -= 5
        }
        return currentNode[index and 0x1f]
    }
}
