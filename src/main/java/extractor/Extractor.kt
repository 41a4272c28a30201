package extractor

interface SampleLocator {
    /** Gives the sample that [timestamp], in microseconds, falls on. */
    fun adjustTimestamp(timestamp: Long): Long
}

/**
 * 2,000,000 µs at 44100 Hz is sample 88200, clamped to 0..totalSamples-1.
 */
class StreamMetadata(@JvmField val sampleRate: Int, @JvmField val totalSamples: Long)
