/*
 * Shows one exercise from a list chosen by sportType, lets the user step through that list, and
 * runs a 60-second countdown with play/pause, reset and end controls. onFragmentFirstVisible loads
 * the saved daily total, zeroing it on a new day, and then wires the views through setupViews.
 * Each timer tick adds one to elapsedSeconds, and finishing, ending or going back folds those
 * seconds into totalSportTime, writes it to shared preferences and resets the controls. firstStart
 * and running together decide whether a play press creates, pauses or resumes the timer.
 */
package com.zm.sport_zy.fragment

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bravavik.android.exercise.ExercisePlans
import com.bravavik.android.timer.CountdownTimer
import com.bravavik.android.timer.SportTimer
import com.bravavik.android.util.KeyChecker
import com.yx.hyyd.R
import com.zm.common.BaseFragment
import com.zm.common.Kue
import configs.getSp
import java.text.SimpleDateFormat
import java.util.Date

@Route(path = "/hw_run/hyyd_sport")
class HyydSportFragment : BaseFragment() {

    /**
     * Injected by ARouter: 0, 1 and 2 pick the side-lying, core and cardio lists, and any other
     * value picks the strength list.
     */
    @Autowired
    @JvmField
    var sportType: Int = 0

    /**
     * Starting position in the chosen list, which must be in range or projects[sportIndex] in
     * setupViews throws.
     */
    @Autowired
    @JvmField
    var sportIndex: Int = 0
    private var sportAnimation: AnimationDrawable? = null

    private var running = false
    private var timer: SportTimer? = null
    private fun startTimer() {
        timer = object : CountdownTimer(60) {
            override fun onTick(time: Int) {
                // Counts ticks since the last reset, apart from the displayed countdown value.
                elapsedSeconds++
                view?.findViewById<AppCompatTextView>(R.id.tv_time)?.let {
                    // Values below 10 get a leading zero, so 7 shows as "00:07" and 42 as "00:42".
                    it.text = if (time < 10) "00:0$time" else "00:$time"
                }
            }

            override fun onFinish() {
                finishSession()
            }
        }
        timer?.start()
    }

    private fun setupViews(v: View) {
        v.findViewById<AppCompatImageView>(com.zm.sport_zy.R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        val projects = when (sportType) {
            0 -> ExercisePlans.sideLyingProjects
            1 -> ExercisePlans.coreProjects
            2 -> ExercisePlans.cardioProjects
            else -> ExercisePlans.strengthProjects
        }
        val sportImage = v.findViewById<AppCompatImageView>(R.id.iv_sport)
        sportImage.setImageResource(projects[sportIndex].animRes)
        // Each project's animRes must yield an AnimationDrawable, or this cast throws.
        sportAnimation = sportImage.drawable as AnimationDrawable
        sportAnimation?.start()
        v.findViewById<AppCompatTextView>(R.id.tv_sport_title).text =projects[sportIndex].title
        v.findViewById<AppCompatTextView>(R.id.tv_sport_msg).text =projects[sportIndex].msg
        v.findViewById<AppCompatImageView>(R.id.iv_last).setOnClickListener {
            // Stepping back from index 0 wraps to the last project. With 5 projects, 0 becomes 5,
            // and (5-1)%5 gives 4.
            if (sportIndex<=0){
               sportIndex=projects.size
            }
            sportIndex= (sportIndex-1)%projects.size
            sportImage.setImageResource(projects[sportIndex].animRes)
            sportAnimation = sportImage.drawable as AnimationDrawable
            sportAnimation?.start()
            v.findViewById<AppCompatTextView>(R.id.tv_sport_title).text =projects[sportIndex].title
            v.findViewById<AppCompatTextView>(R.id.tv_sport_msg).text =projects[sportIndex].msg
        }
        v.findViewById<AppCompatImageView>(R.id.iv_next).setOnClickListener {
            // Stepping forward wraps to the start. With 5 projects, 4 becomes (4+1)%5, which is 0.
            sportIndex= (sportIndex+1)%projects.size
            sportImage.setImageResource(projects[sportIndex].animRes)
            sportAnimation = sportImage.drawable as AnimationDrawable
            sportAnimation?.start()
            v.findViewById<AppCompatTextView>(R.id.tv_sport_title).text =projects[sportIndex].title
            v.findViewById<AppCompatTextView>(R.id.tv_sport_msg).text =projects[sportIndex].msg
        }
        v.findViewById<AppCompatImageView>(R.id.iv_play).setOnClickListener {
            // The first press of a new day stores today's date and
            // adds one to sp_week_count, so each training day counts once.
            if (KeyChecker.instance.isNewDay(ExercisePlans.dayTargetKey)) {
                getSp(Kue.kue).edit().putString(
                    ExercisePlans.dayTargetKey,
                    SimpleDateFormat("yyyy-MM-dd").format(Date())
                ).apply()
              // Reads the current week count with a default of 0 and stores it plus one.
              getSp(Kue.kue).edit().putInt(ExercisePlans.weekCountKey,
                  getSp(Kue.kue).getInt(ExercisePlans.weekCountKey, 0)+1).apply()
            }
            if (firstStart) {
                firstStart = false
                // On the first press the timer is created and started, and since running is still
                // false the branch below then calls resume.
                startTimer()
            }
            // running flips on every press, so presses alternate between pause and resume and swap
            // the button icon and label to match.
            if (running) {
                running = false
                v.findViewById<AppCompatImageView>(R.id.iv_play)?.setImageResource(R.drawable.hyyd_svg_play)
                v.findViewById<AppCompatTextView>(R.id.tv_play)?.text="开始计时"
                timer?.pause()
            } else {
                running = true
                v.findViewById<AppCompatImageView>(R.id.iv_play)?.setImageResource(R.drawable.hyyd_svg_pause)
                v.findViewById<AppCompatTextView>(R.id.tv_play)?.text="暂停计时"
                timer?.resume()
            }
        }
        // Reset drops the elapsed seconds without saving them, and because firstStart is true
        // again the next play press builds a new timer.
        v.findViewById<AppCompatImageView>(R.id.iv_reset).setOnClickListener {
            timer?.cancel()
            resetTimer()
        }
        // Unlike reset, ending keeps the seconds already counted by adding them to the saved
        // total.
        v.findViewById<AppCompatImageView>(R.id.iv_end).setOnClickListener {
            timer?.cancel()
            finishSession()
        }
    }
    private var elapsedSeconds = 0
    private var totalSportTime = 0
    private fun finishSession() {
        // With 120 seconds loaded from preferences and 45 ticks counted, 165 is written back.
        totalSportTime += elapsedSeconds
        getSp(Kue.kue).edit().putInt(ExercisePlans.sumTimeKey, totalSportTime).apply()
        Log.d("HyydTag", "sporttime=$totalSportTime")
        Log.d("HyydTag", "sporttime1=${getSp(Kue.kue).getInt(ExercisePlans.sumTimeKey,0)}")
        resetTimer()
    }
    private fun resetTimer() {
        elapsedSeconds = 0
        firstStart = true
        running = false
        // Restores the display to the full 60 seconds of the countdown.
        view?.findViewById<TextView>(R.id.tv_time)?.text = "00:60"
        view?.findViewById<AppCompatImageView>(R.id.iv_play)?.setImageResource(R.drawable.hyyd_svg_play)
    }
    override fun onBackPressed(): Boolean {
        // Saves the current session before navigating back, so leaving counts the same as ending.
        finishSession()
        router.back()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hyyd_fragment_sport, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // On a new day, today's date is stored and the saved total is zeroed before it
        // is read back below.
        if (KeyChecker.instance.isNewDay(ExercisePlans.dayKey)) {
            getSp(Kue.kue).edit().putString(
                ExercisePlans.dayKey,
                SimpleDateFormat("yyyy-MM-dd").format(Date())
            ).apply()
            getSp(Kue.kue).edit().putInt(
                ExercisePlans.sumTimeKey,
                0
            ).apply()
        }
        // The total is read once here, and later finishSession calls add to this in-memory value
        // rather than re-reading preferences.
        totalSportTime = getSp(Kue.kue).getInt(ExercisePlans.sumTimeKey, 0)
        // Views are wired only when the view exists, after the saved total is loaded.
        view?.let { setupViews(it) }
    }

    private var firstStart=true
    /**
     * Cancels the timer and stops the animation so neither keeps running once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
        sportAnimation?.stop()
    }
}
