/*
 * Drives key-event results and keyboard content commits through MultiCallback into an EditorView.
 * On API 31 and later the editor receives a ContentInfo; below API 31 it receives a LegacyPayload
 * through its receiver. commit wraps the InputContent in a Wrapper and passes the same extras
 * bundle each time.
 */
package app.bridge

import android.content.ClipDescription
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContentInfo
import android.view.inputmethod.InputContentInfo
import common.Wrapper
import content.InputContent
import keyboard.KeyEventCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import payload.LegacyPayload
import widget.EditorView

@RunWith(RobolectricTestRunner::class)
class KeyboardTest {
    private val info = InputContentInfo(
        Uri.parse("content://app.bridge/image"),
        ClipDescription("image", arrayOf("image/png")),
        Uri.parse("https://app.bridge/image"),
    )
    private val extras = Bundle().apply { putString("key", "value") }
    /**
     * JUnit makes a new instance for each test, so each test starts with an editor that has no
     * listener and no receiver.
     */
    private val editor = EditorView(RuntimeEnvironment.getApplication())
    private var received: ContentInfo? = null

    private fun commit(flags: Int, view: EditorView? = editor, content: InputContent = InputContent(info)) =
        MultiCallback(view, 0).tryCommitContent(Wrapper(content), flags, extras)

    @Test
    fun keyResultsReachTheCallback() {
        val handled = ArrayList<Boolean>()
        val inner = MultiCallback(KeyEventCallback { handled.add(it) }, 0)
        // A JSON result with handled true gives true; a result without the key, or no result at
        // all, gives false.
        listOf(JSONObject("{\"handled\": true}"), JSONObject(), null).forEach { MultiCallback(inner, 0).handleResult(it) }
        assertEquals(listOf(true, false, false), handled)
    }

    @Test
    fun contentIsCommittedToTheEditor() {
        editor.setOnReceiveContentListener(arrayOf("image/*")) { _, payload -> received = payload; null }
        assertTrue(commit(1))
        // The editor gets the content URI as the clip's first item, source 2, the link URI, the
        // caller's extras, and the InputContentInfo itself under the androidx extra key.
        assertEquals(
            listOf(info.contentUri, info.description, 2, info.linkUri, "value", info),
            received!!.run {
                listOf(clip.getItemAt(0).uri, clip.description, source, linkUri, extras!!.getString("key"),
                    extras!!.get("androidx.core.view.extra.INPUT_CONTENT_INFO"))
            },
        )
    }

    @Test
    fun contentThatIsNotTakenIsNotCommitted() {
        editor.setOnReceiveContentListener(arrayOf("image/*")) { _, payload -> received = payload; payload }
        // A listener that hands the payload back has taken nothing, so the commit reports false; a
        // null view also reports false.
        assertFalse(commit(0))
        assertFalse(commit(0, null))
        val refused = object : InputContent(info) {
            override fun requestPermission() = throw SecurityException()
        }
        received = null
        // With flags 1 and a permission request that throws, the commit reports false and the
        // listener never runs.
        assertFalse(commit(1, content = refused))
        assertNull(received)
    }

    @Test
    fun contentGoesToTheLegacyReceiverBelowApi31() {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
        try {
            // There is no receiver yet, so the payload is left over and the commit fails.
            assertFalse(commit(0))
            var legacy: LegacyPayload? = null
            editor.receiver = { legacy = it; null }
            assertTrue(commit(0))
            assertEquals(listOf(info.contentUri, 2, info.linkUri, "value"),
                legacy!!.run { listOf(clip!!.getItemAt(0).uri, source, linkUri, extras!!.getString("key")) })
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }
}
