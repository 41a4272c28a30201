package content

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

/** Wraps the platform's [InputContentInfo]: the content that a keyboard commits. */
open class InputContent(private val info: InputContentInfo) {
    /**
     * Open so it can be overridden; when it throws SecurityException, the content is not
     * committed.
     */
    open fun requestPermission() = info.requestPermission()

    fun unwrap(): Any = info

    fun getDescription(): ClipDescription = info.description

    fun contentUri(): Uri = info.contentUri

    fun linkUri(): Uri? = info.linkUri
}
