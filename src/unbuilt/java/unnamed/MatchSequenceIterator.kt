/*
 * Iterates over the text ranges between matches that input.finder finds. state -1 means the next
 * range is not yet computed, 1 means one is ready and 0 means the iteration is done. hasNext and
 * next compute lazily, and next resets state to -1. Each range runs from the end of the previous
 * match to the start of the next one. After the last match, one tail range runs to the end of the
 * text, and nextIndex -1 marks that the iteration is finished.
 */
package unnamed

private class MatchSequenceIterator(val input: MatchSequence) : Iterator<IntRange> {
    /** -1 means calculateNext not called, 0 means matchRange is null */
    var state = -1
    var start = clampIndex(0, 0, input.text.length);
    var nextIndex = start

    fun calculateNext() {
        val CharSequence = input.text

        if (nextIndex < 0) {
            state = 0
            matchRange = null
            return
        } else if (nextIndex > CharSequence.length) {
            matchRange = IntRange(start, CharSequence.lastIndex)
            nextIndex = -1
        } else {
            val match = input.finder(CharSequence, nextIndex)
            if (match == null) {
                matchRange = IntRange(start, CharSequence.lastIndex)
                nextIndex = -1
            } else {
                val (index, length) = match
                matchRange = rangeOf(start, index)
                start = index + length
                // After a zero-length match the search resumes one character later, so finder is
                // not called at the same index forever; start stays at the match, so the skipped
                // character joins the next range.
                nextIndex = start + if (length == 0) 1 else 0
            }
        }
        state = 1
    }

    private var matchRange: IntRange? = null

    override fun hasNext(): Boolean {
        if (state == -1) {
            calculateNext()
        }
        return state == 1
    }

    override fun next(): IntRange {
        if (state == -1) {
            calculateNext()
        }

        if (state == 0) {
            throw NoSuchElementException()
        }
        val result = matchRange as IntRange
        matchRange = null
        // Calling hasNext repeatedly without next never moves forward; only this reset lets the
        // following range be computed.
        state = -1

        return result
    }
}
