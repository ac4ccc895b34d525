package com.bravavik.android.timer

import android.os.Handler
import android.os.Looper

/**
 * Counts down from seconds once a second on the main thread: onTick(remaining) each second, onFinish()
 * once at 0. pause() keeps the remaining count for resume(); cancel() stops it for good.
 */
abstract class CountdownTimer(private val seconds: Int) : SportTimer {
    private val handler = Handler(Looper.getMainLooper())
    private var remaining = seconds
    private var ticking = false
    private val tick = object : Runnable {
        override fun run() {
            onTick(--remaining)
            if (remaining > 0) {
                handler.postDelayed(this, 1000)
            } else {
                ticking = false
                onFinish()
            }
        }
    }

    abstract fun onTick(time: Int)

    abstract fun onFinish()

    override fun start() {
        remaining = seconds
        resume()
    }

    override fun pause() {
        ticking = false
        handler.removeCallbacks(tick)
    }

    override fun resume() {
        if (!ticking && remaining > 0) {
            ticking = true
            handler.postDelayed(tick, 1000)
        }
    }

    override fun cancel() {
        pause()
        remaining = 0
    }
}
