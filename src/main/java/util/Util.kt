/*
 * Holds listener events applied to any listener, a value consumer, and clamping of a Long into an
 * inclusive range.
 */
package util

interface ListenerEvent {
    fun applyTo(listener: Any?)
}

fun interface ValueConsumer {
    fun accept(value: Any?)
}

object MathUtils {
    fun constrain(value: Long, low: Long, high: Long): Long = if (value < low) low else if (value > high) high else value
}
