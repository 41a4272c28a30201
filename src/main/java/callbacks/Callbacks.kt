package callbacks

interface ErrorCallback {
    fun onError(code: Int)
}
