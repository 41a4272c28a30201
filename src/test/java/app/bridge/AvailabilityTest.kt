/*
 * Checks that an availability task reaches the caller as a boolean through a result sink, or as
 * error entry 3 when it cannot be read. It also checks that a failure reaches an error callback as
 * code 2.
 */
package app.bridge

import availability.AvailabilityDetails
import availability.AvailabilityFlags
import availability.AvailabilityResponse
import callbacks.ErrorCallback
import common.Wrapper
import errors.ErrorCodes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import results.ResultSink
import tasks.PendingTask

@RunWith(RobolectricTestRunner::class)
class AvailabilityTest {
    @Test
    fun availabilityReachesTheResultSink() {
        val answers = ArrayList<Any?>()
        val sink = object : ResultSink {
            override fun success(result: Any?) { answers.add(result) }
            override fun error(code: String, message: String?, details: Any?) { answers.add(listOf(code, message, details)) }
        }
        // Wraps the flags in a task that succeeded.
        fun answer(flags: AvailabilityFlags?) = PendingTask(AvailabilityResponse(AvailabilityDetails(flags)))
        // Expected: either flag true gives true, and both false or null flags give false. A null
        // result or an exception gives the entry-3 code and message with null details.
        listOf(
            answer(AvailabilityFlags(true, false)), answer(AvailabilityFlags(false, true)),
            answer(AvailabilityFlags(false, false)), answer(null), PendingTask(null), PendingTask(Exception()),
        ).forEach { MultiCallback(Wrapper(sink), 0).onAvailabilityResult(it) }
        val failed = listOf(ErrorCodes.code(3), ErrorCodes.message(3), null)
        assertEquals(listOf(true, true, false, false, failed, failed), answers)
    }

    @Test
    fun failureGivesCode2() {
        val codes = ArrayList<Int>()
        MultiCallback(ErrorCallback { codes.add(it) }, 0).onFailure(Exception())
        assertEquals(listOf(2), codes)
    }
}
