/*
 * Checks the exercise page: its animation, title and tip, wrap-around browsing, the play, pause
 * and reset countdown, and how trained seconds add up to the day's minutes. The looper is advanced
 * by hand, one tick per second.
 */
package com.yx.hyyd

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.edit
import com.bravavik.android.util.KeyChecker
import com.zm.sport_zy.fragment.ZyRunFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SportTest {
    /** Home, the side-lying course, then its first exercise. */
    private fun openExercise(): MainActivity {
        val app = launch()
        app.click(R.id.iv_sport1)
        // The first row opens exercise index 0; idle runs the push's transaction.
        app.find<LinearLayout>(R.id.ll_projects).getChildAt(0).performClick()
        idle()
        return app
    }

    @Test
    fun theExerciseShowsItsAnimationTitleAndTip() {
        val app = openExercise()
        // The frame animation must already run on open, before play is tapped.
        assertTrue((app.find<ImageView>(R.id.iv_sport).drawable as AnimationDrawable).isRunning)
        assertEquals("侧卧左抬脚", app.text(R.id.tv_sport_title))
        assertEquals("左腿向上抬高，抬到最高位置时，保持此姿势15~20秒。呼气，轻轻将右腿放下", app.text(R.id.tv_sport_msg))
    }

    @Test
    fun lastAndNextWrapAroundTheCourse() {
        val app = openExercise()
        // From the first exercise, last wraps round to the course's final one.
        app.click(R.id.iv_last)
        assertEquals("下卷腹", app.text(R.id.tv_sport_title))
        app.click(R.id.iv_next)
        assertEquals("侧卧左抬脚", app.text(R.id.tv_sport_title))
    }

    @Test
    fun playPausesResumesAndResetsTheCountdown() {
        val app = openExercise()
        app.click(R.id.iv_play)
        assertEquals("暂停计时", app.text(R.id.tv_play))
        // Each second is one tick: the display starts at 00:60, so 00:59 follows.
        idle(1)
        assertEquals("00:59", app.text(R.id.tv_time))
        idle(1)
        assertEquals("00:58", app.text(R.id.tv_time))
        app.click(R.id.iv_play)
        assertEquals("开始计时", app.text(R.id.tv_play))
        // While paused no tick is posted, so five seconds leave 00:58.
        idle(5)
        assertEquals("00:58", app.text(R.id.tv_time))
        app.click(R.id.iv_play)
        idle(1)
        assertEquals("00:57", app.text(R.id.tv_time))
        // After reset the display returns to 00:60 and stays there while time passes.
        app.click(R.id.iv_reset)
        idle(3)
        assertEquals("00:60", app.text(R.id.tv_time))
    }

    @Test
    fun trainedSecondsAddUpToTheDaysMinutes() {
        val app = openExercise()
        app.click(R.id.iv_play)
        // Robolectric's frames move its clock a little every second, so a second more is given.
        idle(61)
        // A finished 60-second run shows 00:60 again and stores 60 seconds.
        assertEquals("00:60", app.text(R.id.tv_time))
        assertEquals(60, sp().getInt("curriculum_sum_time", 0))
        app.click(R.id.iv_play)
        idle(31)
        // Ending after 30 ticks adds 30 seconds: 60 + 30 = 90.
        app.click(R.id.iv_end)
        assertEquals(90, sp().getInt("curriculum_sum_time", 0))
        app.click(R.id.iv_play)
        idle(31)
        // Leaving with back adds the run's 30 seconds too, giving 120.
        app.onBackPressed()
        idle()
        assertEquals(120, sp().getInt("curriculum_sum_time", 0))
        app.click(R.id.tv_back)
        assertTrue(app.top() is ZyRunFragment)
        // 120 seconds shows as 2 minutes.
        assertEquals("2", app.text(R.id.tv_play_time))
        // The week count is expected to read 1 after these runs.
        assertEquals("1/X", app.text(R.id.tv_target))
    }

    @Test
    fun aNewDayZeroesTheDaysTotal() {
        sp().edit {
            // A stored day other than today makes the launch zero the day's total.
            putString("hyyd_day", "2000-01-01")
            putInt("curriculum_sum_time", 600)
        }
        assertEquals("0", launch().text(R.id.tv_play_time))
    }

    @Test
    fun aKeyIsDueUntilTodayIsStoredUnderIt() {
        // Nothing stored gives null, which never equals today's date, so the key is due.
        assertTrue(KeyChecker.instance.isNewDay("hyyd_day_target"))
        sp().edit { putString("hyyd_day_target", SimpleDateFormat("yyyy-MM-dd").format(Date())) }
        assertFalse(KeyChecker.instance.isNewDay("hyyd_day_target"))
    }
}
