package unnamed

suspend fun EmitScope.BufferedEmitCollector(source: BufferSource, collector: FlowCollector) {
    val state = source.state
    val offsets = state.offsets
    var index = state.startIndex
    // Follow the linked entries until the end marker is reached
    while (index != Int.MAX_VALUE) {
        // The next index sits in bits 31 to 61 of the packed entry. It is read before emitting.
        val offset = (offsets[index].toLong() shr 31 and 0x7FFFFFFFL).toInt()
        collector.slot = index
        val value = source.state.values[index]
        emit(value)
        index = offset
    }
}
