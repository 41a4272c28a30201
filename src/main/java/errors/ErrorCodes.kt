package errors

/** The error codes and messages sent back to callers, by entry. */
object ErrorCodes {
    /**
     * Only entry 3 exists; any other number makes getValue throw NoSuchElementException.
     */
    private val ENTRIES = mapOf(3 to ("AVAILABILITY_CHECK_FAILED" to "The availability check failed."))

    fun code(n: Int): String = ENTRIES.getValue(n).first

    fun message(n: Int): String = ENTRIES.getValue(n).second
}
