/*
 * A single-method callback that is told whether a key event was handled.
 */
package keyboard

fun interface KeyEventCallback {
    fun onHandled(handled: Boolean)
}
