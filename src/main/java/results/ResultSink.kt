package results

/** The result of a method call; the caller implements it. */
interface ResultSink {
    fun success(result: Any?)

    fun error(code: String, message: String?, details: Any?)
}
