package unnamed

class PointerInputHandler (
    private val node: PointerInputNode
){
    /**
     * Returns only once node.invoke() finishes or is cancelled.
     */
    suspend operator fun invoke(){
        // The node itself is the pointer input scope the handler runs in
        with(node.handler) { node.invoke() }
    }
}
