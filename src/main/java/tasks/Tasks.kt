package tasks

/** A finished task: it holds its result, or the exception it failed with. */
class PendingTask private constructor(private val result: Any?, private val exception: Exception?) {
    constructor(result: Any?) : this(result, null)

    constructor(exception: Exception) : this(null, exception)

    /**
     * A null result still counts as success here, but availability answers treat it as failed.
     */
    fun succeeded(): Boolean = exception == null

    fun result(): Any? = result
}

interface CompletionListener {
    fun onAvailabilityResult(availability: PendingTask)
}

interface FailureListener {
    fun onFailure(e: Exception)
}
