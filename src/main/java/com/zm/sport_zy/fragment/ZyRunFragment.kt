/*
 * Home screen for running and training: it shows four fixed exercise categories, up to two saved
 * courses, a weekly "count/target" label and an accumulated training time, all read from the
 * shared preferences returned by getSp(Kue.kue). onFragmentFirstVisible binds the click handlers,
 * highlights today and resets the weekly counters when ExercisePlans.isSameWeek() is false.
 * onResume and onBackStackChanged both call refreshUi, which reloads the stored values and sets
 * train1Type and train2Type. The click handlers read those two fields when tapped, and the target
 * popup is built on the first tap and then reused.
 */
package com.zm.sport_zy.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bravavik.android.exercise.ExercisePlans
import com.bravavik.android.exercise.PopWindow
import com.bravavik.android.util.KeyChecker
import com.yx.hyyd.R
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.sport_zy.bean.HyydHomeEntity
import configs.getSp
import java.text.SimpleDateFormat
import java.util.Date

class ZyRunFragment : BaseFragment() {

    /**
     * Copy of the stored sumTimeKey value, reloaded by each refreshUi and shown with integer
     * division by 60, so 150 shows as "2".
     */
    private var sumTime: Int = 0
    private var popWindow: PopWindow? = null
    /**
     * Indices into homeItems, set from the saved course list in refreshUi; the iv_train1 and
     * iv_train2 handlers read them at click time.
     */
    private var train1Type: Int = 0
    private var train2Type: Int = 0

    /**
     * List position is the projectType: openProject uses it as the index and refreshUi uses the
     * saved course values as indices, so this order must not change.
     */
    private val homeItems = mutableListOf(
        HyydHomeEntity("下肢力量训练", R.mipmap.hyyd_home_sport1),
        HyydHomeEntity("腹肌养成训练", R.mipmap.hyyd_home_sport2),
        HyydHomeEntity("手臂强化训练", R.mipmap.hyyd_home_sport3),
        HyydHomeEntity("肩背强化训练", R.mipmap.hyyd_home_sport4),
    )

    /**
     * 选中今天对应的星期
     */
    private fun highlightToday() {
        val today = java.util.Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0..6 with
        // Sunday as 0. For example, Wednesday is 4, which becomes 3 and selects tv_wednesday.
        val day = today.get(java.util.Calendar.DAY_OF_WEEK).minus(1).let { if (it < 0) 0 else it }
        when (day) {
            0 -> view?.findViewById<AppCompatTextView>(R.id.tv_sunday)?.apply { isSelected = true }
            1 -> view?.findViewById<AppCompatTextView>(R.id.tv_monday)?.apply { isSelected = true }
            2 -> view?.findViewById<AppCompatTextView>(R.id.tv_tuesday)?.apply { isSelected = true }
            3 -> view?.findViewById<AppCompatTextView>(R.id.tv_wednesday)?.apply { isSelected = true }
            4 -> view?.findViewById<AppCompatTextView>(R.id.tv_thursday)?.apply { isSelected = true }
            5 -> view?.findViewById<AppCompatTextView>(R.id.tv_friday)?.apply { isSelected = true }
            6 -> view?.findViewById<AppCompatTextView>(R.id.tv_saturday)?.apply { isSelected = true }
        }
    }

    /**
     * projectType must be 0..3, or homeItems[projectType] throws IndexOutOfBoundsException before
     * the route is pushed.
     */
    private fun openProject(projectType: Int) {
        router.push(
            "/hw_run/hyyd_project",
            mapOf(
                "projectType" to projectType,
                "title" to homeItems[projectType].title,
            ),
        )
    }

    /**
     * 点击事件监听器
     *
     * @param view 根布局
     */
    private fun bindClickListeners(view: View) {
        view.findViewById<AppCompatImageView>(R.id.iv_sport1).apply {
            setOnClickListener {
                openProject(0)
            }
        }
        view.findViewById<AppCompatImageView>(R.id.iv_sport2).apply {
            setOnClickListener {
                openProject(1)
            }
        }
        view.findViewById<AppCompatImageView>(R.id.iv_sport3).apply {
            setOnClickListener {
                openProject(2)
            }
        }
        view.findViewById<AppCompatImageView>(R.id.iv_sport4).apply {
            setOnClickListener {
                openProject(3)
            }
        }
        // The lambda reads train1Type when tapped, not when bound, so it follows the latest
        // refreshUi result.
        view.findViewById<AppCompatImageView>(R.id.iv_train1).apply {
            setOnClickListener {
                openProject(train1Type)
            }
        }
        view.findViewById<AppCompatImageView>(R.id.iv_train2).apply {
            setOnClickListener {
                openProject(train2Type)
            }
        }
        // These placeholders are visible whenever a course slot is empty (see refreshUi).
        view.findViewById<AppCompatTextView>(R.id.tv_notrain1).apply {
            setOnClickListener {
                toast("请选择上面课程训练计划")
            }
        }
        view.findViewById<AppCompatTextView>(R.id.tv_notrain2).apply {
            setOnClickListener {
                toast("请选择上面课程训练计划")
            }
        }
        view.findViewById<AppCompatTextView>(R.id.tv_target).apply {
            setOnClickListener {
                // The popup is built on the first tap only and reused later, so the radio listener
                // is attached once.
                if (popWindow == null) {
                    popWindow = createPopWindow(context)
                }
                // `view` here is the root passed into bindClickListeners, so the popup is anchored
                // under its tv_target with a vertical offset of 10.
                popWindow?.showAsDropDown(view.findViewById(R.id.tv_target), 0, 10)
            }
        }
    }

    /**
     * 创建弹窗
     *
     * @param context Context
     * @return 弹窗
     */
    @SuppressLint("InflateParams")
    private fun createPopWindow(context: Context?): PopWindow {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.hyyd_pop_home, null)
        // Maps the checked button to a weekly target of 1 to 5; any other id gives 0.
        contentView.findViewById<RadioGroup>(R.id.rg_pop)
            .setOnCheckedChangeListener { _, checkId ->
                val target: Int = when (checkId) {
                    R.id.rb_pop1 -> {
                        1
                    }
                    R.id.rb_pop2 -> {
                        2
                    }
                    R.id.rb_pop3 -> {
                        3
                    }
                    R.id.rb_pop4 -> {
                        4
                    }
                    R.id.rb_pop5 -> {
                        5
                    }
                    else -> 0
                }
                //保存到sp
                getSp(Kue.kue).edit {
                    // The target is stored as a String, which matches the getString reads (default
                    // "X") in refreshUi and onFragmentFirstVisible.
                    putString(ExercisePlans.weekTargetCountKey, target.toString())
                }
                // Rebuilds the label right away from the stored weekly count; a count of 2 with
                // rb_pop3 checked gives "2/3".
                view?.findViewById<AppCompatTextView>(R.id.tv_target)?.text =
                    "${
                        getSp(Kue.kue).getInt(
                            ExercisePlans.weekCountKey,
                            0,
                        )
                    }/$target"
                popWindow?.dismiss()
            }
        // The returned popup is stored in popWindow by the caller, which is why the listener above
        // can dismiss it through that field.
        return PopWindow(context)
            .view(contentView)
            .focusable(true).outsideTouchable(true).create()
    }

    /**
     * 更新UI
     *
     */
    private fun refreshUi() {
        // 满足条件时记录当天日期，并清零累计训练时长
        if (KeyChecker.instance.isNewDay(ExercisePlans.dayKey)) {
            // Saves today as yyyy-MM-dd and then zeroes the accumulated time in a second, separate
            // edit, so the day's total starts over.
            getSp(Kue.kue).edit {
                putString(ExercisePlans.dayKey, SimpleDateFormat("yyyy-MM-dd").format(Date()))
            }
            getSp(Kue.kue).edit {
                putInt(ExercisePlans.sumTimeKey, 0)
            }
        }
        // Shows "count/target"; before any target is chosen it shows "X", for example "0/X".
        view?.findViewById<AppCompatTextView>(R.id.tv_target)?.text = "${
            getSp(Kue.kue).getInt(
                ExercisePlans.weekCountKey,
                0,
            )
        }/${getSp(Kue.kue).getString(ExercisePlans.weekTargetCountKey, "X")}"
        sumTime = getSp(Kue.kue).getInt(ExercisePlans.sumTimeKey, 0)
        Log.d("HyydTag", "updateUi time=$sumTime")
        view?.findViewById<AppCompatTextView>(R.id.tv_play_time)?.text = (sumTime / 60).toString()
        // Expected to be a JSON array of homeItems indices. For example, "[2,0]" sets train1Type
        // to 2 and train2Type to 0, and each value must be 0..3 for the image lookup.
        val classDate = getSp(Kue.kue).getString("classes_date", "")
        if (!classDate.isNullOrEmpty()) {
            val list: MutableList<Int> =
                Gson().fromJson(classDate, object : TypeToken<MutableList<Int>>() {}.type)
            // One entry fills the first slot only and two entries fill both. Any other size,
            // including an empty array or more than two, hides both images; train1Type and
            // train2Type then keep their previous values.
            when (list.size) {
                1 -> {
                    train1Type = list[0]
                    view?.findViewById<ImageView>(R.id.iv_train1)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.tv_notrain1)?.visibility = View.INVISIBLE
                    view?.findViewById<ImageView>(R.id.iv_train2)?.visibility = View.INVISIBLE
                    view?.findViewById<TextView>(R.id.tv_notrain2)?.visibility = View.VISIBLE
                    //设置图片
                    view?.findViewById<AppCompatImageView>(R.id.iv_train1)
                        ?.setImageResource(homeItems[train1Type].img)
                }
                2 -> {
                    train1Type = list[0]
                    view?.findViewById<ImageView>(R.id.iv_train1)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.tv_notrain1)?.visibility = View.INVISIBLE
                    view?.findViewById<ImageView>(R.id.iv_train2)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.tv_notrain2)?.visibility = View.INVISIBLE
                    //设置图片
                    view?.findViewById<AppCompatImageView>(R.id.iv_train1)
                        ?.setImageResource(homeItems[train1Type].img)

                    train2Type = list[1]
                    view?.findViewById<AppCompatImageView>(R.id.iv_train2)
                        ?.setImageResource(homeItems[train2Type].img)
                }
                else -> {
                    view?.findViewById<ImageView>(R.id.iv_train1)?.visibility = View.INVISIBLE
                    view?.findViewById<TextView>(R.id.tv_notrain1)?.visibility = View.VISIBLE
                    view?.findViewById<ImageView>(R.id.iv_train2)?.visibility = View.INVISIBLE
                    view?.findViewById<TextView>(R.id.tv_notrain2)?.visibility = View.VISIBLE
                }
            }
        } else {
            // With no saved courses, both slots show their placeholder text instead of an image.
            view?.findViewById<ImageView>(R.id.iv_train1)?.visibility = View.INVISIBLE
            view?.findViewById<TextView>(R.id.tv_notrain1)?.visibility = View.VISIBLE
            view?.findViewById<ImageView>(R.id.iv_train2)?.visibility = View.INVISIBLE
            view?.findViewById<TextView>(R.id.tv_notrain2)?.visibility = View.VISIBLE
        }
    }

    /**
     * Refreshes when the back stack changes, for example when returning from the project page
     * pushed by openProject.
     */
    override fun onBackStackChanged() {
        super.onBackStackChanged()
        refreshUi()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hw_run_fragment, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Listeners are bound here rather than in onCreateView, so they attach once, when the
        // fragment is first shown.
        view?.let { bindClickListeners(it) }
        highlightToday()

        // 条件不满足时重置本周的训练次数和目标
        if (!ExercisePlans.isSameWeek()) {
            getSp(Kue.kue).edit {
                putInt(ExercisePlans.weekCountKey, 0)
                putString(ExercisePlans.weekTargetCountKey, "X")
            }
            view?.findViewById<AppCompatTextView>(R.id.tv_target)?.text = "0/X"
        } else {
            view?.findViewById<AppCompatTextView>(R.id.tv_target)?.text = "${
                getSp(Kue.kue).getInt(
                    ExercisePlans.weekCountKey,
                    0,
                )
            }/${getSp(Kue.kue).getString(ExercisePlans.weekTargetCountKey, "X")}"
        }
    }

    /**
     * 恢复时刷新UI
     *
     */
    override fun onResume() {
        super.onResume()
        // Also refreshes on every resume, so values changed elsewhere appear when the screen comes
        // back.
        refreshUi()
    }

}
