/*
 * Receives either one success result or an error code with an optional message and details.
 */
package results

interface ResultSink {
    fun success(result: Any?)

    fun error(code: String, message: String?, details: Any?)
}
