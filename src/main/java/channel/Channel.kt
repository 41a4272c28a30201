/*
 * A single-method sink that sends back one reply of any type.
 */
package channel

fun interface Reply {
    fun send(reply: Any?)
}
