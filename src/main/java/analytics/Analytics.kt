package analytics

import player.TrackOverride

/** Gathers playback stats; so far only handed to MultiCallback's constructors. */
class StatsCollector

/** Running playback stats that the stats events of MultiCallback update. */
class StatsRecord {
    @JvmField var droppedTotal = 0
    @JvmField var renderedTotal = 0
    @JvmField var loadType = 0
    @JvmField var trackOverride: TrackOverride? = null
}
