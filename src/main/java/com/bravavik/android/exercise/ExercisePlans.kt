/*
 * Holds the app's built-in exercise catalogue and a week check backed by the app's preference
 * store. Four mutable lists each hold five HyydProjectEntity entries built from drawable resources
 * and fixed Chinese text, and callers read them directly. The key constants name preference
 * entries. isSameWeek reads the entry under sameWeekKey and then overwrites it, so each call both
 * tests the stored time and records the current one.
 */
package com.bravavik.android.exercise

import com.yx.hyyd.R
import com.zm.common.Kue
import com.zm.sport_zy.bean.HyydProjectEntity

import configs.getSp

import java.util.Calendar
import java.util.Date

object ExercisePlans {
    /**
     * Preference key names used by other code; this object reads and writes only sameWeekKey.
     */
    const val dayKey = "hyyd_day"
    const val dayTargetKey = "hyyd_day_target"
    const val sumTimeKey = "curriculum_sum_time"
    const val sameWeekKey = "sp_same_week"
    const val weekCountKey = "sp_week_count"
    const val weekTargetCountKey = "sp_week_target_count"

    /**
     * Declared var and mutable on a single shared object, so any caller can replace or edit the
     * list and every later reader sees the change. Each entry passes a name, a drawable,
     * instruction text and a second drawable, in that order.
     */
    var sideLyingProjects: MutableList<HyydProjectEntity> = mutableListOf(
        HyydProjectEntity(
            "侧卧左抬脚",
            R.drawable.xxyd_sport11_1,
            "左腿向上抬高，抬到最高位置时，保持此姿势15~20秒。呼气，轻轻将右腿放下",
            R.drawable.xxyd_frame_sport11
        ),
        HyydProjectEntity(
            "侧卧右抬脚",
            R.drawable.xxyd_sport12_1,
            "右腿向上抬高，抬到最高位置时，保持此姿势15~20秒。呼气，轻轻将右腿放下",
            R.drawable.xxyd_frame_sport12
        ),
        HyydProjectEntity(
            "后蹲屈膝",
            R.drawable.xxyd_sport13_1,
            "下蹲吸气，站起呼气",
            R.drawable.xxyd_frame_sport13
        ),
        HyydProjectEntity(
            "体前屈",
            R.drawable.xxyd_sport14_1,
            "尽量增大幅度,速度由慢到快,使腰椎关节完全得到活动",
            R.drawable.xxyd_frame_sport14
        ),
        HyydProjectEntity(
            "下卷腹",
            R.drawable.xxyd_sport15_1,
            "整个过程，脖子放松。卷起时腹部收缩发力，上腹部更加明显",
            R.drawable.xxyd_frame_sport15
        )
    )

    /**
     * Same four-argument entry layout as the list above, with five entries.
     */
    var coreProjects: MutableList<HyydProjectEntity> = mutableListOf(
        HyydProjectEntity(
            "摆臂划圈",
            R.drawable.xxyd_sport21_1,
            "向后摆动大小臂夹角是135度左右。两手不要紧握手指成半握拳或自然伸掌",
            R.drawable.xxyd_frame_sport21
        ),
        HyydProjectEntity(
            "俯卧支撑",
            R.drawable.xxyd_sport22_1,
            "运动过程中保持腰背挺直，收紧腹部核心肌肉群，保持腰部不会下榻",
            R.drawable.xxyd_frame_sport22
        ),
        HyydProjectEntity(
            "平板支撑",
            R.drawable.xxyd_sport23_1,
            "关节点在于保持头部、肩膀、胯部、臀部都保持在同一平面,腹肌、盆底肌都要收紧",
            R.drawable.xxyd_frame_sport23
        ),
        HyydProjectEntity(
            "手臂交叉夹胸",
            R.drawable.xxyd_sport24_1,
            "在向下拉引时,肩部可以向内略微收拢,帮助胸大肌能够得到最大限度的锻炼",
            R.drawable.xxyd_frame_sport24
        ),
        HyydProjectEntity(
            "仰卧犬式",
            R.drawable.xxyd_sport25_1,
            "强健脊椎，减轻坐骨神经痛",
            R.drawable.xxyd_frame_sport25
        ),
    )

    /**
     * Five entries, same argument order as the other lists.
     */
    var cardioProjects: MutableList<HyydProjectEntity> = mutableListOf(
        HyydProjectEntity(
            "俯卧爬山",
            R.drawable.xxyd_sport31_1,
            "用手和脚趾支撑整个身体重量，身体保持一条直，核心部位的肌肉和臀部收紧",
            R.drawable.xxyd_frame_sport31
        ),
        HyydProjectEntity(
            "仰卧自行车",
            R.drawable.xxyd_sport32_1,
            "背部抬离得越高难度越大，坚持的次数越多腹部酸痛感越强烈",
            R.drawable.xxyd_frame_sport32
        ),
        HyydProjectEntity(
            "原地波比跳",
            R.drawable.xxyd_sport33_1,
            "保持躯干稳定，脚尖着地",
            R.drawable.xxyd_frame_sport33
        ),
        HyydProjectEntity(
            "原地高抬腿",
            R.drawable.xxyd_sport34_1,
            "保持上身挺直的情况下,两腿交替抬至水平",
            R.drawable.xxyd_frame_sport34
        ),
        HyydProjectEntity(
            "原地后踢腿",
            R.drawable.xxyd_sport35_1,
            "上半身保持挺直，双腿原地交替向后踢，尽可能使脚跟贴近臀部",
            R.drawable.xxyd_frame_sport35
        )
    )

    /**
     * Five entries, same argument order as the other lists.
     */
    var strengthProjects: MutableList<HyydProjectEntity> = mutableListOf(
        HyydProjectEntity(
            "负重前上举",
            R.drawable.xxyd_sport41_1,
            "用背阔肌的收缩力量将身体往上拉起，静止一秒钟，使背阔肌彻底收缩",
            R.drawable.xxyd_frame_sport41
        ),
        HyydProjectEntity(
            "负重直立上举",
            R.drawable.xxyd_sport42_1,
            "要练习三角肌肩部中束，也会带到手臂上的肱三头肌，和小臂肌肉",
            R.drawable.xxyd_frame_sport42
        ),
        HyydProjectEntity(
            "坐立肩部外旋",
            R.drawable.xxyd_sport43_1,
            "手臂向身体两侧打开，打开的过程中主动挺胸（后缩肩胛骨），夹紧大臂，肩部向后展开",
            R.drawable.xxyd_frame_sport43
        ),
        HyydProjectEntity(
            "交叉拉肩",
            R.drawable.xxyd_sport44_1,
            "动作过程中保持躯干和头部不动",
            R.drawable.xxyd_frame_sport44
        ),
        HyydProjectEntity(
            "坐立交叉上举",
            R.drawable.xxyd_sport45_1,
            "可以拔伸腰背，提拉胸腹",
            R.drawable.xxyd_frame_sport45
        )
    )


    /**
     * 判断是否是同一周，并记录当前时间
     */
    fun isSameWeek(): Boolean {
        // The default of 0 means no earlier call was recorded. Date(0) then falls in 1970, so its
        // week year never matches the current one and the first call returns false.
        val oldTime = Kue.getKue().getSp().getLong(ExercisePlans.sameWeekKey, 0)

        // The current week must be read before cal.time is reassigned below. Reversing that order
        // would compare the stored time with itself.
        val cal = Calendar.getInstance()
        //当前周数
        val currentWeek = cal[Calendar.WEEK_OF_YEAR]
        // The week year is used instead of the calendar year because a late-December day can fall
        // in week 1 of the next year. Pairing it with WEEK_OF_YEAR keeps week 1 of two different
        // years from being taken as the same week.
        val currentYear = cal.weekYear

        //上次保存时间的周数
        cal.time = Date(oldTime)
        // The same Calendar is reused, so both week numbers and week years follow the same week rules.
        val oldWeekCount = cal[Calendar.WEEK_OF_YEAR]
        val oldYear = cal.weekYear
        // The current time is stored on every call, whatever the result, so a second call within
        // the same week returns true. apply queues the write without blocking, and the returned
        // value comes from the earlier read.
        val editor = Kue.getKue().getSp().edit()
        editor.putLong(ExercisePlans.sameWeekKey, System.currentTimeMillis())
        editor.apply()
        // Both the week number and the week year must match. For example, week 10 of this year
        // compared with week 10 of last year gives false.
        return oldWeekCount == currentWeek && oldYear == currentYear
    }
}
