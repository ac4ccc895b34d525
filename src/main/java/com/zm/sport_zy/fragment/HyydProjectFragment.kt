/*
 * Shows one course and lets the user open its exercises or save it as a plan.
 * BaseFragment.onCreate fills projectType and title from the pushed arguments before any view
 * exists; onFragmentFirstVisible then binds the header, picks the course's exercise list by
 * projectType and builds one clickable row per exercise. Each row pushes the exercise page with
 * the course and the row's index. addPlan keeps a JSON list of course indexes in the shared
 * preferences, which the home screen reads back.
 */
package com.zm.sport_zy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.edit
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bravavik.android.exercise.ExercisePlans
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yx.hyyd.R
import com.zm.common.BaseFragment
import com.zm.common.Kue
import configs.getSp

/**
 * A course: its five exercises, each opening the exercise page, and 加入计划 to make it a plan.
 */
@Route(path = "/hw_run/hyyd_project")
class HyydProjectFragment : BaseFragment() {

    @Autowired
    @JvmField
    var projectType: Int = 0

    /**
     * Shown as the page title; stays empty when no title is pushed.
     */
    @Autowired
    @JvmField
    var title: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hyyd_fragment_project, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The first-visible call comes from onResume, after onCreateView, so the view is normally
        // there; the guard just skips binding if it is not.
        val v = view ?: return
        v.findViewById<TextView>(R.id.tv_title).text = title
        v.findViewById<View>(R.id.tv_back).setOnClickListener { router.back() }
        v.findViewById<View>(R.id.tv_add_plan).setOnClickListener { addPlan() }
        // Any value beyond 2, negative ones included, falls through to the strength list.
        val projects = when (projectType) {
            0 -> ExercisePlans.sideLyingProjects
            1 -> ExercisePlans.coreProjects
            2 -> ExercisePlans.cardioProjects
            else -> ExercisePlans.strengthProjects
        }
        // The row's position is sent as sportIndex, so tapping the third row of course 1 pushes
        // sportType=1, sportIndex=2.
        projects.forEachIndexed { index, project ->
            v.findViewById<LinearLayout>(R.id.ll_projects).addView(TextView(context).apply {
                text = project.title
                setCompoundDrawablesWithIntrinsicBounds(project.img, 0, 0, 0)
                setOnClickListener {
                    router.push("/hw_run/hyyd_sport", mapOf("sportType" to projectType, "sportIndex" to index))
                }
            })
        }
    }

    /**
     * classes_date holds the plans' course indexes, newest last: a course is not added twice, and only
     * the two newest stay, one for each of the home's slots.
     */
    private fun addPlan() {
        // A missing key and an empty string both lead to a fresh empty list.
        val saved = getSp(Kue.kue).getString("classes_date", "")
        val plans: MutableList<Int> = if (saved.isNullOrEmpty()) mutableListOf()
        else Gson().fromJson(saved, object : TypeToken<MutableList<Int>>() {}.type)
        if (projectType !in plans) plans.add(projectType)
        // Adding courses 0, 0, 1, 2 in turn gives [0], [0], [0,1], then [0,1,2], which is stored
        // as [1,2].
        getSp(Kue.kue).edit { putString("classes_date", Gson().toJson(plans.takeLast(2))) }
        toast("已加入计划")
    }
}
