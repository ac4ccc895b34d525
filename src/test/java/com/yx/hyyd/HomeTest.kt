/*
 * Checks the home screen: the weekday row, the weekly target popup, and how the stored week count
 * survives the same week and resets in a new one.
 */
package com.yx.hyyd

import android.view.View
import android.widget.RadioGroup
import androidx.core.content.edit
import com.bravavik.android.exercise.ExercisePlans
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.zm.common.Kue
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Ordered from Sunday so that index matches Calendar.DAY_OF_WEEK minus 1.
     */
    private val days = listOf(R.id.tv_sunday, R.id.tv_monday, R.id.tv_tuesday, R.id.tv_wednesday,
        R.id.tv_thursday, R.id.tv_friday, R.id.tv_saturday)

    @Test
    fun startsOnTheHomeScreen() {
        val app = launch()
        // On a Monday DAY_OF_WEEK is 2, so index 1, tv_monday, is the only selected day.
        val today = Calendar.getInstance()[Calendar.DAY_OF_WEEK] - 1
        days.forEachIndexed { day, id -> assertEquals(day == today, app.find<View>(id).isSelected) }
        // With nothing stored, the count is 0 and the target shows as X.
        assertEquals("0/X", app.text(R.id.tv_target))
        assertEquals("0", app.text(R.id.tv_play_time))
        assertEquals(View.VISIBLE, app.find<View>(R.id.tv_notrain1).visibility)
        assertEquals(View.VISIBLE, app.find<View>(R.id.tv_notrain2).visibility)
        assertEquals(View.INVISIBLE, app.find<View>(R.id.iv_train1).visibility)
    }

    @Test
    fun weeklyTargetPopupStoresTheChosenTarget() {
        val app = launch()
        app.click(R.id.tv_target)
        val popup = shadowOf(Kue.kue).latestPopupWindow
        assertTrue(popup.isShowing)
        // Checking a radio button is expected to close the popup and store its count as a string.
        popup.contentView.findViewById<RadioGroup>(R.id.rg_pop).check(R.id.rb_pop3)
        assertFalse(popup.isShowing)
        assertEquals("3", sp().getString("sp_week_target_count", null))
        assertEquals("0/3", app.text(R.id.tv_target))
        app.click(R.id.tv_target)
        // A second tap shows the same popup again instead of building a new one.
        assertSame(popup, shadowOf(Kue.kue).latestPopupWindow)
        assertTrue(popup.isShowing)
    }

    @Test
    fun theSameWeekKeepsTheCountAndANewWeekResetsIt() {
        // 604,800,000 ms, so a time this far back is always in an earlier week.
        val week = 7 * 24 * 3600 * 1000L
        sp().edit {
            putInt("sp_week_count", 2)
            putString("sp_week_target_count", "3")
            putLong("sp_same_week", System.currentTimeMillis())
        }
        assertEquals("2/3", launch().text(R.id.tv_target))
        // Moving the stored time back a week makes the next launch zero the count and show the
        // target as X.
        sp().edit { putLong("sp_same_week", System.currentTimeMillis() - week) }
        assertEquals("0/X", launch().text(R.id.tv_target))
        assertEquals(0, sp().getInt("sp_week_count", -1))
    }

    @Test
    fun isSameWeekComparesWithThePreviousCall() {
        // Primes the stored time, so the next call is expected to find the same week.
        ExercisePlans.isSameWeek()
        assertTrue(ExercisePlans.isSameWeek())
        sp().edit { putLong("sp_same_week", System.currentTimeMillis() - 7 * 24 * 3600 * 1000L) }
        assertFalse(ExercisePlans.isSameWeek())
    }
}
