package io.flutter.plugins.webviewflutter

import android.webkit.WebSettings

/** Keeps each object under the identifier that the Dart side gave it. */
class InstanceManager {
    private val instances = HashMap<Long, Any>()

    fun register(identifier: Long, instance: Any) {
        // A taken identifier throws IllegalArgumentException; host calls send it back as a failure
        // reply.
        require(identifier !in instances) { "Identifier $identifier is already in use" }
        instances[identifier] = instance
    }

    fun get(identifier: Long): Any? = instances[identifier]
}

class Registrar {
    @JvmField val instanceManager = InstanceManager()
}

interface CallbackApi

class CallbackApiImpl(@JvmField val registrar: Registrar) : CallbackApi

/** The Dart side's callback object, kept on this side under its identifier. */
class CallbackProxy(@JvmField val api: CallbackApi)

interface ChannelApi

class ChannelApiImpl(@JvmField val registrar: Registrar) : ChannelApi

/** The JavaScript channel of [name]. */
class NamedChannelProxy(@JvmField val name: String, @JvmField val api: ChannelApi)

class SettingsApi {
    /** Turns JavaScript on or off in [settings]. */
    fun applyFlag(settings: WebSettings, flag: Boolean) {
        settings.javaScriptEnabled = flag
    }
}

class StorageApi(@JvmField val registrar: Registrar)

/** The lists that a webview host call sends back as its reply. */
object ReplyLists {
    /**
     * A one-element list, so a null result still gives [null].
     */
    fun success(result: Any?): List<Any?> = listOf(result)

    /**
     * Three entries: the simple class name, toString and the full stack trace.
     */
    fun failure(throwable: Throwable): List<Any?> =
        listOf(throwable.javaClass.simpleName, throwable.toString(), throwable.stackTraceToString())
}
