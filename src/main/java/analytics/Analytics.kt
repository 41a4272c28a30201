/*
 * StatsRecord holds running dropped and rendered frame totals, a load type and a track override.
 */
package analytics

import player.TrackOverride

class StatsCollector

class StatsRecord {
    @JvmField var droppedTotal = 0
    @JvmField var renderedTotal = 0
    @JvmField var loadType = 0
    @JvmField var trackOverride: TrackOverride? = null
}
