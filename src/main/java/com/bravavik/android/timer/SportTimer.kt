package com.bravavik.android.timer

/** The exercise page's timer. */
interface SportTimer {
    fun start()
    fun pause()
    fun resume()
    fun cancel()
}
