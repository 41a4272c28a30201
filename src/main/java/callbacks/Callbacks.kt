/*
 * A single-method callback that receives an integer error code.
 */
package callbacks

fun interface ErrorCallback {
    fun onError(code: Int)
}
