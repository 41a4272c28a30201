package widget

import android.content.Context
import android.widget.EditText
import payload.LegacyPayload

/** The editor that keyboard content is committed into. */
class EditorView(context: Context) : EditText(context) {
    /** Takes a legacy payload below API 31 and gives back what it left; none takes nothing. */
    @JvmField var receiver: ((LegacyPayload) -> LegacyPayload?)? = null
}
