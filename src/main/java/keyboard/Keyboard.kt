package keyboard

interface KeyEventCallback {
    fun onHandled(handled: Boolean)
}
