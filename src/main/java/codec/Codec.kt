package codec

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

object CueEncoder {
    /** Writes the duration, the cue count and each cue's text, so the bytes can be read back. */
    fun encode(cues: List<CharSequence>, duration: Long): ByteArray {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use { out ->
            out.writeLong(duration)
            out.writeInt(cues.size)
            // writeUTF gives each text a two-byte length prefix, so a text over 65535 encoded
            // bytes throws.
            cues.forEach { out.writeUTF(it.toString()) }
        }
        return bytes.toByteArray()
    }
}
