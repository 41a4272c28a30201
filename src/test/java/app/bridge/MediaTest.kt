/*
 * Checks MultiCallback in its media roles: writing encoded subtitle samples, collecting cues,
 * passing values through, mapping timestamps to sample indexes, building track infos, forwarding
 * player events and adding up playback stats. Each case wraps one object in a MultiCallback and
 * calls the interface method for that role.
 */
package app.bridge

import analytics.StatsCollector
import analytics.StatsRecord
import codec.CueEncoder
import collect.FixedList
import extractor.StreamMetadata
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playback.FrameCounters
import playback.Player
import playback.PlayerHolder
import player.PlaybackAttributes
import player.PlaybackParams
import player.PlaybackState
import player.PlayerListener
import player.TrackGroupInfo
import player.TrackOverride
import streams.StreamItem
import subtitle.CueTrack
import subtitle.EncodedCues
import subtitle.TimedCues
import text.TextCues
import trackselection.TrackParameters
import values.ProvidedValue
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class MediaTest {
    @Test
    fun cuesAreKeptAndWrittenWhenShownAtTheThreshold() {
        val written = ArrayList<Any?>()
        val track = CueTrack(1000L) { written.add(it) }
        MultiCallback(track, 10).accept(TimedCues(990L, listOf("ended"), 10L))
        MultiCallback(track, 10).accept(TimedCues(995L, listOf("a", "b"), 7L))
        assertEquals(listOf(990L, 995L), track.samples.map { it.startTime })
        // Both cues are kept, but only the second is written. The first, 990 + 10, ends exactly at
        // the output start 1000, while the second, 995 + 7 = 1002, is still showing then.
        assertEquals(listOf(track.samples[1]), written)
        assertArrayEquals(CueEncoder.encode(listOf("a", "b"), 7L), (written[0] as EncodedCues).data)
        // With an output start far below zero, a cue at -5 that lasts 1 is still written.
        MultiCallback(CueTrack(-9223372036854775807L) { written.add(it) }, 10).accept(TimedCues(-5L, listOf("x"), 1L))
        assertArrayEquals(CueEncoder.encode(listOf("x"), 1L), (written[1] as EncodedCues).data)
    }

    @Test
    fun cuesAreCollectedAndValuesPassedThrough() {
        val builder = FixedList.builder<Any?>()
        val cues = TimedCues(0L, listOf("a"), 1L)
        MultiCallback(builder, 11).accept(cues)
        assertEquals(listOf(cues), builder.build())

        val value = ProvidedValue()
        assertSame(value, MultiCallback(value, 0).unwrap(null))
        val item = StreamItem()
        // With no held object, apply gives its input back unchanged.
        assertSame(item, MultiCallback(null, 0).apply(item))
    }

    @Test
    fun timestampsBecomeClampedSampleIndexes() {
        val locator = MultiCallback(StreamMetadata(44100, 100000L), 0)
        // 2,000,000 µs is 2 s × 44100 = 88200. Negative times clamp to 0, and 10 s gives 441000,
        // which clamps to the last sample, 99999.
        assertEquals(88200L, locator.adjustTimestamp(2000000L))
        assertEquals(0L, locator.adjustTimestamp(-1000000L))
        assertEquals(99999L, locator.adjustTimestamp(10000000L))
    }

    @Test
    fun trackInfosFollowTheGroup() {
        val group = TrackGroupInfo(2)
        val parameters = TrackParameters()
        val items = MultiCallback(parameters, 0).createItems(1, group, intArrayOf(4, 3))
        // There is one item per track of the two-track group, with track index 0 and 1 and the
        // format support taken from the array at that index.
        assertEquals(
            listOf(listOf(1, group, 0, parameters, 4), listOf(1, group, 1, parameters, 3)),
            items.map { listOf(it.rendererIndex, it.trackGroup, it.trackIndex, it.parameters, it.formatSupport) },
        )
    }

    @Test
    fun playerEventsReachTheListener() {
        val calls = ArrayList<Any?>()
        // A proxy listener that records each called method's name and its first argument.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerListener::class.java)) { _, method, args ->
            calls.add(method.name to args[0])
        } as PlayerListener
        val held = PlaybackState()
        val values = listOf(PlaybackState(), PlaybackAttributes(), TextCues(), PlayerHolder(Player(held)), PlaybackParams(), listOf(1))
        values.forEachIndexed { n, value -> MultiCallback(value, 18 + n).applyTo(listener) }
        val names = listOf("State", "Attributes", "Cues", "State", "Parameters", "Items").map { "on${it}Changed" }
        // The PlayerHolder reaches onStateChanged as its player's held state, not as the holder
        // itself.
        assertEquals(names.zip(listOf(values[0], values[1], values[2], held, values[4], values[5])), calls)
    }

    @Test
    fun statsEventsUpdateTheRecord() {
        val record = StatsRecord()
        val collector = StatsCollector()
        val override = TrackOverride()
        MultiCallback(collector, FrameCounters(1, 10), 26).applyTo(record)
        MultiCallback(collector, FrameCounters(2, 20), 26).applyTo(record)
        MultiCallback(collector, LoadEvent(), LoadDetails(4), null, false).applyTo(record)
        MultiCallback(collector, override, 28).applyTo(record)
        MultiCallback(collector, TrackOverride(), 5L).applyTo(record)
        // Frame counts add up: 1 + 2 dropped and 10 + 20 rendered. The load sets type 4, and the
        // later call with a Long leaves the first override in place.
        assertEquals(listOf(3, 30, 4, override), listOf(record.droppedTotal, record.renderedTotal, record.loadType, record.trackOverride))
    }
}
