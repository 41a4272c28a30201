/*
 * A factory turns one track group and its per-track format support values into a fixed list of
 * TrackInfo. Each TrackInfo records the renderer, the group, the track index, the parameters and
 * the support value.
 */
package trackselection

import collect.ArrayFixedList
import player.TrackGroupInfo

interface TrackInfoFactory {
    /** Gives one [TrackInfo] per track of [trackGroup], for renderer [rendererIndex]. */
    fun createItems(rendererIndex: Int, trackGroup: TrackGroupInfo, formatSupport: IntArray): ArrayFixedList<TrackInfo>
}

class TrackParameters

class TrackInfo(
    @JvmField val rendererIndex: Int,
    @JvmField val trackGroup: TrackGroupInfo,
    @JvmField val trackIndex: Int,
    @JvmField val parameters: TrackParameters?,
    @JvmField val formatSupport: Int,
)
