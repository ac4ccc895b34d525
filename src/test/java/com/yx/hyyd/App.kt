/*
 * Drives MainActivity under Robolectric as a user would: find and text read views of the top page,
 * and click taps a view, then runs what the tap posted.
 */
package com.yx.hyyd

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zm.common.BaseFragment
import com.zm.common.Kue
import configs.getSp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the app as its launcher does and works its pages as a user would. */
fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/**
 * Throws if the top fragment is not a BaseFragment.
 */
fun MainActivity.top() = fragmentManager.findFragmentById(android.R.id.content) as BaseFragment

fun <T : View> MainActivity.find(id: Int): T = top().view!!.findViewById(id)

fun MainActivity.text(id: Int) = find<TextView>(id).text.toString()

fun MainActivity.click(id: Int) {
    find<View>(id).performClick()
    idle()
}

/**
 * Advances the paused main looper, running posts that fall due, such as each one-second countdown
 * tick.
 */
fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

fun sp() = getSp(Kue.kue)
