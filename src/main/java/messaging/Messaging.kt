/*
 * Handlers for an incoming call that is answered through a Reply, and for a result.
 */
package messaging

import channel.Reply

interface MessageHandler {
    fun handleCall(methodCall: Any?, result: Reply)
}

interface ReplyHandler {
    fun handleResult(result: Any?)
}
