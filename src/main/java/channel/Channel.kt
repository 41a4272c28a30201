package channel

/** Sends the reply of a call back over the channel. */
interface Reply {
    fun send(reply: Any?)
}
