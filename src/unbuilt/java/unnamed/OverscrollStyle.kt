/*
 * Holds fixed overscroll settings, a colour and zero padding, with value equality: equals compares
 * the colour through c70.c and the padding with !=, hashCode combines both with the usual 31
 * multiplier, and toString prints both fields.
 */
package unnamed

class OverscrollStyle {

    val glowColor: Long = ah0.c(0xFF666666L)

    val drawPadding: v73 = v73(0f, 0f, 0f, 0f)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is OverscrollStyle) return false
        if (!c70.c(glowColor, other.glowColor)) return false
        if (drawPadding != other.drawPadding) return false
        return true
    }

    override fun hashCode(): Int {
        var result = glowColor.hashCode()
        result = 31 * result + drawPadding.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder("OverscrollConfiguration(glowColor=")
        ns0.s(glowColor, builder, ", drawPadding=")
        return builder.append(drawPadding).append(')').toString()
    }
}
