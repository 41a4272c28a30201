/*
 * Lets one class serve as many unrelated callbacks, with the integer kind picking the behaviour in
 * the methods that branch on it and target holding the object acted on, cast to whatever type that
 * branch expects. accept routes decoded timed cues into a cue track or a list builder. handleCall
 * decodes positional channel arguments, registers an instance or applies a setting, and sends a
 * success or failure reply list. applyTo pushes target data into a player listener or a stats
 * record. Methods that don't branch on kind still assume a fixed target type, so each instance
 * must be built with the target matching the interface it is used through.
 */
package app.bridge

import analytics.StatsCollector
import analytics.StatsRecord
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.ContentInfo
import android.view.inputmethod.InputConnection
import android.webkit.WebSettings
import android.webkit.WebStorage
import availability.AvailabilityResponse
import callbacks.ErrorCallback
import channel.Reply
import codec.CueEncoder
import collect.ArrayFixedList
import collect.FixedList
import collect.ListBuilder
import common.Wrapper
import content.InputContent
import errors.ErrorCodes
import extractor.SampleLocator
import extractor.StreamMetadata
import functions.Transform
import io.flutter.plugins.webviewflutter.CallbackApi
import io.flutter.plugins.webviewflutter.CallbackApiImpl
import io.flutter.plugins.webviewflutter.CallbackProxy
import io.flutter.plugins.webviewflutter.ChannelApi
import io.flutter.plugins.webviewflutter.ChannelApiImpl
import io.flutter.plugins.webviewflutter.NamedChannelProxy
import io.flutter.plugins.webviewflutter.ReplyLists
import io.flutter.plugins.webviewflutter.SettingsApi
import io.flutter.plugins.webviewflutter.StorageApi
import keyboard.KeyEventCallback
import messaging.MessageHandler
import messaging.ReplyHandler
import org.json.JSONException
import org.json.JSONObject
import payload.ContentReceivers
import payload.LegacyPayloadBuilder
import payload.PayloadBuilder
import playback.FrameCounters
import playback.PlayerHolder
import player.PlaybackAttributes
import player.PlaybackParams
import player.PlaybackState
import player.PlayerListener
import player.TrackGroupInfo
import player.TrackOverride
import provider.ValueProvider
import results.ResultSink
import streams.StreamItem
import subtitle.CueTrack
import subtitle.EncodedCues
import subtitle.TimedCues
import tasks.CompletionListener
import tasks.FailureListener
import tasks.PendingTask
import text.TextCues
import trackselection.TrackInfo
import trackselection.TrackInfoFactory
import trackselection.TrackParameters
import util.ListenerEvent
import util.MathUtils
import util.ValueConsumer
import values.ProvidedValue
import values.ProviderKey
import widget.EditorView
import java.io.IOException

/** Shared callback object; [kind] picks which of the implemented callbacks an instance stands for. */
class MultiCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : TrackInfoFactory,
    SampleLocator,
    CompletionListener,
    FailureListener,
    Transform,
    ListenerEvent,
    ReplyHandler,
    MessageHandler,
    ValueConsumer,
    ValueProvider {

    /**
     * Keeps only details as target and fixes kind 27, the applyTo branch that copies the load type
     * onto a stats record; collector, event, error and flag are not stored.
     */
    constructor(collector: StatsCollector?, event: LoadEvent?, details: LoadDetails?, error: IOException?, flag: Boolean) :
        this(details, 27)

    constructor(collector: StatsCollector?, target: Any?, kind: Int) : this(target, kind)

    /**
     * Fixes kind 29 and keeps only target; position is not stored.
     */
    constructor(collector: StatsCollector?, target: Any?, position: Long) : this(target, 29)

    /**
     * Ignores the request key and hands back target itself.
     */
    override fun unwrap(request: ProviderKey?): ProvidedValue? =
        target as ProvidedValue?

    override fun accept(`value`: Any?) {
        // For kind 10 the value must be non-null, since its fields are read with a non-null
        // assertion.
        val cues = `value` as TimedCues?
        when (kind) {
            // Each cue batch is encoded with its duration and always kept in the track's samples,
            // whether or not it is also output now.
            10 -> {
                val track = target as CueTrack
                val sample = EncodedCues(cues!!.startTime, CueEncoder.encode(cues.cues, cues.duration))
                track.samples.add(sample)
                // With a threshold of 5000000, a cue at 4000000 lasting 2000000 ends at 6000000
                // and is output, while one lasting 500000 ends at 4500000 and is only stored.
                val threshold = track.outputStartTime
                // An unset threshold lets every sample through; else a cue still shown at it goes out.
                if (threshold == -9223372036854775807L || cues.startTime + cues.duration > threshold) {
                    track.output(sample)
                }
            }
            else -> (target as ListBuilder<Any?>).add(cues)
        }
    }

    /**
     * Only casts the input, so any non-null value that is not a StreamItem throws here.
     */
    override fun apply(`in`: Any?): Any? =
        `in` as StreamItem?

    override fun handleCall(methodCall: Any?, result: Reply) {
        // Every branch reads its arguments by position and turns errors thrown inside its try into
        // a failure reply, so those still reach result.send; a bad cast of the arguments before
        // the try is not caught.
        when (kind) {
            // Registers a new proxy around the api under the identifier sent by the caller.
            14 -> {
                val api = target as CallbackApi
                val arguments = methodCall as List<Any?>
                val identifier = arguments[0] as Long

                val wrapped: List<Any?> = try {
                    val instanceManager = (api as CallbackApiImpl).registrar.instanceManager
                    val proxy = CallbackProxy(api)
                    instanceManager.register(identifier, proxy)
                    ReplyLists.success(null)
                } catch (`throwable`: Throwable) {
                    ReplyLists.failure(`throwable`)
                }

                result.send(wrapped)
            }
            // Same as kind 14, but the proxy also carries the name string from the second
            // argument.
            15 -> {
                val api = target as ChannelApi
                val arguments = methodCall as List<Any?>
                val identifier = arguments[0] as Long
                val value = arguments[1] as String

                val wrapped: List<Any?> = try {
                    val instanceManager = (api as ChannelApiImpl).registrar.instanceManager
                    val proxy = NamedChannelProxy(value, api)
                    instanceManager.register(identifier, proxy)
                    ReplyLists.success(null)
                } catch (`throwable`: Throwable) {
                    ReplyLists.failure(`throwable`)
                }

                result.send(wrapped)
            }
            // Nothing is registered; the settings object and flag are passed straight to the api.
            16 -> {
                val api = target as SettingsApi
                val arguments = methodCall as List<Any?>
                val configuration = arguments[0] as WebSettings
                val force = arguments[1] as Boolean

                val wrapped: List<Any?> = try {
                    api.applyFlag(configuration, force)
                    ReplyLists.success(null)
                } catch (`throwable`: Throwable) {
                    ReplyLists.failure(`throwable`)
                }

                result.send(wrapped)
            }
            else -> {
                val api = target as StorageApi
                val arguments = methodCall as List<Any?>
                val storageId = arguments[0] as Long

                val wrapped: List<Any?> = try {
                    val instanceManager = api.registrar.instanceManager
                    val storage: WebStorage = WebStorage.getInstance()
                    instanceManager.register(storageId, storage)
                    ReplyLists.success(null)
                } catch (`throwable`: Throwable) {
                    ReplyLists.failure(`throwable`)
                }

                result.send(wrapped)
            }
        }
    }

    override fun applyTo(listener: Any?) {
        // Kinds 18 to 23 forward target to the matching listener callback.
        when (kind) {
            18 -> (listener as PlayerListener).onStateChanged(target as PlaybackState?)
            19 -> (listener as PlayerListener).onAttributesChanged(target as PlaybackAttributes?)
            20 -> (listener as PlayerListener).onCuesChanged(target as TextCues?)
            // Reads the player's state when the event is applied, not when this callback was
            // built.
            21 -> (listener as PlayerListener).onStateChanged((target as PlayerHolder).player.state)
            22 -> (listener as PlayerListener).onParametersChanged(target as PlaybackParams?)
            23 -> (listener as PlayerListener).onItemsChanged(target as List<*>?)
            26 -> {
                val stats = listener as StatsRecord
                val counters = target as FrameCounters
                // Adds to running totals, so stats of 10 dropped and 100 rendered plus counters of
                // 2 and 30 become 12 and 130.
                stats.droppedTotal += counters.dropped
                stats.renderedTotal += counters.rendered
            }
            27 -> (listener as StatsRecord).loadType = (target as LoadDetails).type
            28 -> (listener as StatsRecord).trackOverride = target as TrackOverride?
            else -> listener as StatsRecord
        }
    }

    /**
     * Handled stays false for a null result or one whose "handled" key is missing or not boolean,
     * because the JSONException is swallowed.
     */
    override fun handleResult(result: Any?) {
        var handled = false
        if (result != null) {
            try {
                handled = (result as JSONObject).getBoolean("handled")
            } catch (e: JSONException) {
            }
        }
        ((target as MultiCallback).target as KeyEventCallback).onHandled(handled)
    }

    /**
     * Builds one TrackInfo per track, pairing track j with formatSupport[j], so formatSupport
     * needs at least trackGroup.length entries; target is passed to every item as the shared
     * parameters.
     */
    override fun createItems(rendererIndex: Int, trackGroup: TrackGroupInfo, formatSupport: IntArray): ArrayFixedList<TrackInfo> {
        val itemsBuilder = FixedList.builder<TrackInfo>()
        for (j in 0 until trackGroup.length) {
            val supported = formatSupport[j]
            itemsBuilder.add(TrackInfo(rendererIndex, trackGroup, j, target as TrackParameters?, supported))
        }
        return itemsBuilder.build()
    }

    /**
     * The exception is ignored and error code 2 is always reported.
     */
    override fun onFailure(e: Exception) {
        (target as ErrorCallback).onError(2)
    }

    fun tryCommitContent(wrapper: Wrapper, flags: Int, bundle: Bundle?): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        var committed = false
        var extras = bundle
        // On API 25 and up, with the read-URI grant flag set, permission is requested first; if
        // that throws, the method returns false without building or delivering any content.
        if (sdkInt >= Build.VERSION_CODES.N_MR1 && (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                (wrapper.value as InputContent).requestPermission()
            } catch (e: Exception) {
                return committed
            }
            val parcelable = (wrapper.value as InputContent).unwrap() as Parcelable?
            extras = if (extras == null) Bundle() else Bundle(extras)
            // The content info is put into a copy of the caller's bundle, or a new one, so the
            // bundle passed in is left unchanged.
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val inputContent = wrapper.value as InputContent
        val clip = ClipData(inputContent.getDescription(), ClipData.Item(inputContent.contentUri()))
        val builder: PayloadBuilder
        // API 31 and up build the payload through Wrapper; older versions fill a legacy builder
        // with the same clip and source.
        if (sdkInt >= Build.VERSION_CODES.S) {
            builder = Wrapper(clip, ContentInfo.SOURCE_INPUT_METHOD)
        } else {
            val legacyBuilder = LegacyPayloadBuilder()
            builder = legacyBuilder
            legacyBuilder.clip = clip
            legacyBuilder.source = ContentInfo.SOURCE_INPUT_METHOD
        }
        builder.setLinkUri(inputContent.linkUri())
        builder.setExtras(extras)
        val received = builder.build()
        // Counts as committed only when receive returns null; any non-null return leaves the
        // result false.
        if (ContentReceivers.receive(target as EditorView?, received) == null) {
            committed = true
        }
        return committed
    }

    /**
     * Treats timestamp as microseconds and converts it to a sample index clamped to the stream, so
     * 2000000 at 44100 per second gives 88200, and a negative result becomes 0.
     */
    override fun adjustTimestamp(timestamp: Long): Long {
        val metadata = target as StreamMetadata
        return MathUtils.constrain(timestamp * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    override fun onAvailabilityResult(availability: PendingTask) {
        val wrapper = target as Wrapper
        // A failed task and a null response both report error code 3 with its message.
        if (!availability.succeeded()) {
            (wrapper.value as ResultSink).error(ErrorCodes.code(3), ErrorCodes.message(3), null)
        } else {
            val response = availability.result() as AvailabilityResponse?
            if (response != null) {
                val flags = response.details.flags
                // Absent flags count as false, so success carries true only when the primary or
                // secondary flag is set.
                val primary = flags != null && flags.primary
                val secondary = flags != null && flags.secondary
                (wrapper.value as ResultSink).success(primary || secondary)
            } else {
                (wrapper.value as ResultSink).error(ErrorCodes.code(3), ErrorCodes.message(3), null)
            }
        }
    }
}
