/*
 * An Int-backed input source with named Touch (1) and Keyboard (2) values; any other value prints
 * as "Error".
 */
package input.source

@JvmInline
value class InputSource(val value: Int) {

    override fun toString(): String = when (this) {
        Touch -> "Touch"
        Keyboard -> "Keyboard"
        else -> "Error"
    }

    companion object {
        val Touch = InputSource(1)
        val Keyboard = InputSource(2)
    }
}
