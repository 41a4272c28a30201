package common

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import payload.PayloadBuilder

/** Holds one value. Made from a clip and a source, it builds a platform ContentInfo (API 31+). */
class Wrapper(@JvmField val value: Any?) : PayloadBuilder {
    /**
     * The setters and build cast value to a builder, so only wrappers made here accept them.
     */
    constructor(clip: ClipData, source: Int) : this(ContentInfo.Builder(clip, source))

    override fun setLinkUri(uri: Uri?) {
        (value as ContentInfo.Builder).setLinkUri(uri)
    }

    override fun setExtras(extras: Bundle?) {
        (value as ContentInfo.Builder).setExtras(extras)
    }

    /**
     * The result is wrapped again, and receivers read the ContentInfo from value.
     */
    override fun build(): Any = Wrapper((value as ContentInfo.Builder).build())
}
