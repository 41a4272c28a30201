package com.bumptech.glide

/** The lists that a webview host call sends back as its reply. */
object ReplyLists {
    fun success(result: Any?): List<Any?> = listOf(result)

    fun failure(throwable: Throwable): List<Any?> =
        listOf(throwable.javaClass.simpleName, throwable.toString(), throwable.stackTraceToString())
}
