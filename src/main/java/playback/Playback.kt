/*
 * Frame counts, a player with a mutable playback state, and a holder for that player.
 */
package playback

import player.PlaybackState

class FrameCounters(@JvmField val dropped: Int, @JvmField val rendered: Int)

class Player(@JvmField var state: PlaybackState?)

class PlayerHolder(@JvmField val player: Player)
