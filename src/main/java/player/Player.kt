package player

import text.TextCues

/** Told of a player's events; the caller implements it. */
interface PlayerListener {
    fun onStateChanged(state: PlaybackState?)

    fun onAttributesChanged(attributes: PlaybackAttributes?)

    fun onCuesChanged(cues: TextCues?)

    fun onParametersChanged(params: PlaybackParams?)

    fun onItemsChanged(items: List<*>?)
}

class PlaybackState

class PlaybackAttributes

class PlaybackParams

class TrackOverride

class TrackGroupInfo(@JvmField val length: Int)
