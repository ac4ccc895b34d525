package com.zm.common

import android.app.Application
import com.zm.sport_zy.fragment.HyydProjectFragment
import com.zm.sport_zy.fragment.HyydSportFragment

/**
 * The app: holds itself as the app's Context (Kue.kue, Kue.getKue()) and registers its pages' routes.
 */
class Kue : Application() {
    override fun onCreate() {
        super.onCreate()
        kue = this
        Router.routes["/hw_run/hyyd_project"] = HyydProjectFragment::class.java
        Router.routes["/hw_run/hyyd_sport"] = HyydSportFragment::class.java
    }

    companion object {
        lateinit var kue: Kue

        @JvmName("app")
        fun getKue() = kue
    }
}
