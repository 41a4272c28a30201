/*
 * Sends one host call to each webview API through MultiCallback, with all of them sharing one
 * Registrar. It then checks the objects registered in the shared InstanceManager, the JavaScript
 * setting and the replies, and expects a reused identifier to come back as a failure reply.
 */
package app.bridge

import android.webkit.WebStorage
import android.webkit.WebView
import channel.Reply
import io.flutter.plugins.webviewflutter.CallbackApiImpl
import io.flutter.plugins.webviewflutter.CallbackProxy
import io.flutter.plugins.webviewflutter.ChannelApiImpl
import io.flutter.plugins.webviewflutter.NamedChannelProxy
import io.flutter.plugins.webviewflutter.Registrar
import io.flutter.plugins.webviewflutter.SettingsApi
import io.flutter.plugins.webviewflutter.StorageApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WebviewTest {
    @Test
    fun hostCallsRegisterAndReply() {
        val replies = ArrayList<Any?>()
        val reply = Reply { replies.add(it) }
        val registrar = Registrar()
        val callbacks = CallbackApiImpl(registrar)
        MultiCallback(callbacks, 14).handleCall(listOf(1L), reply)
        MultiCallback(ChannelApiImpl(registrar), 15).handleCall(listOf(2L, "bridge"), reply)
        val settings = WebView(RuntimeEnvironment.getApplication()).settings
        MultiCallback(SettingsApi(), 16).handleCall(listOf(settings, true), reply)
        MultiCallback(StorageApi(registrar), 17).handleCall(listOf(3L), reply)

        val instances = registrar.instanceManager
        // Identifier 1 holds a CallbackProxy around the same CallbackApiImpl that handled the
        // call.
        assertSame(callbacks, (instances.get(1L) as CallbackProxy).api)
        assertEquals("bridge", (instances.get(2L) as NamedChannelProxy).name)
        assertTrue(settings.javaScriptEnabled)
        assertTrue(instances.get(3L) is WebStorage)
        // Each successful call replies with a one-element list that holds null.
        assertEquals(List(4) { listOf(null) }, replies)

        // An identifier used twice is sent back as a failure, not thrown.
        MultiCallback(callbacks, 14).handleCall(listOf(1L), reply)
        // The failure reply lists the exception's simple name, its text, and a stack trace that
        // passes through handleCall.
        val failure = replies[4] as List<*>
        assertEquals("IllegalArgumentException", failure[0])
        assertTrue((failure[2] as String).contains("handleCall"))
    }
}
