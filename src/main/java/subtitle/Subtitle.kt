package subtitle

import util.ValueConsumer

class TimedCues(@JvmField val startTime: Long, @JvmField val cues: List<CharSequence>, @JvmField val duration: Long)

class EncodedCues(@JvmField val startTime: Long, @JvmField val data: ByteArray)

/** A subtitle track: keeps every sample it is given and writes them on to [consumer]. */
class CueTrack(@JvmField val outputStartTime: Long, private val consumer: ValueConsumer) {
    /**
     * Keeps every sample, also those ending at or before outputStartTime, which are never written.
     */
    @JvmField val samples = ArrayList<EncodedCues>()

    fun output(sample: EncodedCues) = consumer.accept(sample)
}
