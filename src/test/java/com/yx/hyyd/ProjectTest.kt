/*
 * Checks that a course page lists its exercises, opens one and returns home, and that saved plans
 * fill the home's two slots.
 */
package com.yx.hyyd

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zm.sport_zy.fragment.HyydProjectFragment
import com.zm.sport_zy.fragment.HyydSportFragment
import com.zm.sport_zy.fragment.ZyRunFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProjectTest {
    private fun MainActivity.exercises() = find<LinearLayout>(R.id.ll_projects)

    @Test
    fun aCourseOpensItsExercises() {
        val app = launch()
        // The second course is projectType 1.
        app.click(R.id.iv_sport2)
        assertTrue(app.top() is HyydProjectFragment)
        assertEquals("腹肌养成训练", app.text(R.id.tv_title))
        assertEquals(5, app.exercises().childCount)
        assertEquals("摆臂划圈", (app.exercises().getChildAt(0) as TextView).text)
        // Row index 2 is pushed as sportIndex 2, so the third exercise opens.
        app.exercises().getChildAt(2).performClick()
        idle()
        assertTrue(app.top() is HyydSportFragment)
        assertEquals("平板支撑", app.text(R.id.tv_sport_title))
        // Pops the exercise page off the back stack, back to the course page.
        app.onBackPressed()
        idle()
        // tv_back calls router.back, popping the course page to reveal home.
        app.click(R.id.tv_back)
        assertTrue(app.top() is ZyRunFragment)
    }

    @Test
    fun chosenPlansFillTheHomeSlots() {
        val app = launch()
        // With no plans saved, a slot only shows a toast.
        app.click(R.id.tv_notrain1)
        assertEquals("请选择上面课程训练计划", ShadowToast.getTextOfLatestToast())
        // Courses 0, 0, 1, 2 are added; the repeat is skipped and only the two newest remain.
        for (course in listOf(R.id.iv_sport1, R.id.iv_sport1, R.id.iv_sport2, R.id.iv_sport3)) {
            app.click(course)
            app.click(R.id.tv_add_plan)
            app.click(R.id.tv_back)
        }
        assertEquals("[1,2]", sp().getString("classes_date", null))
        assertEquals(View.VISIBLE, app.find<View>(R.id.iv_train2).visibility)
        assertEquals(View.INVISIBLE, app.find<View>(R.id.tv_notrain1).visibility)
        // The second slot holds course 2, so it opens that course's page.
        app.click(R.id.iv_train2)
        assertEquals("手臂强化训练", app.text(R.id.tv_title))
    }
}
