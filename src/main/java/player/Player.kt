/*
 * A listener for changes of playback state, attributes, text cues, parameters and item lists, plus
 * the plain types it receives; TrackGroupInfo records only a length.
 */
package player

import text.TextCues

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
