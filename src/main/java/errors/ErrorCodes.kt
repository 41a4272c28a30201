package errors

/** The error codes and messages sent back to callers, by entry. */
object ErrorCodes {
    private val CODES = mapOf(3 to "AVAILABILITY_CHECK_FAILED")
    private val MESSAGES = mapOf(3 to "The availability check failed.")

    fun code(n: Int): String = CODES.getValue(n)

    fun message(n: Int): String = MESSAGES.getValue(n)
}
