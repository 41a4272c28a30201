package payload

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import common.Wrapper
import widget.EditorView

interface PayloadBuilder {
    fun setLinkUri(uri: Uri?)

    fun setExtras(extras: Bundle?)

    fun build(): Any
}

/** What a [LegacyPayloadBuilder] builds, below API 31 where the platform has no ContentInfo. */
class LegacyPayload(
    @JvmField val clip: ClipData?,
    @JvmField val source: Int,
    @JvmField val linkUri: Uri?,
    @JvmField val extras: Bundle?,
)

class LegacyPayloadBuilder : PayloadBuilder {
    @JvmField var clip: ClipData? = null
    @JvmField var source = 0
    private var linkUri: Uri? = null
    private var extras: Bundle? = null

    override fun setLinkUri(uri: Uri?) {
        linkUri = uri
    }

    override fun setExtras(extras: Bundle?) {
        this.extras = extras
    }

    override fun build(): Any = LegacyPayload(clip, source, linkUri, extras)
}

object ContentReceivers {
    /** Hands [payload] to [view]; gives back what it did not take, null when it took it all. */
    fun receive(view: EditorView?, payload: Any): Any? {
        // With no view nothing is taken, so the whole payload is handed back.
        if (view == null) return payload
        if (payload is LegacyPayload) {
            // With no legacy receiver set, nothing is taken.
            val receiver = view.receiver ?: return payload
            return receiver(payload)
        }
        // Any other payload must be a Wrapper of a ContentInfo or the casts throw;
        // performReceiveContent needs API 31.
        return view.performReceiveContent((payload as Wrapper).value as ContentInfo)
    }
}
