package com.yx.hyyd

import android.app.Activity
import android.os.Bundle
import com.zm.common.BaseFragment
import com.zm.sport_zy.fragment.ZyRunFragment

/** Shows the home screen and hosts the pages that the router pushes over it. */
class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(android.R.id.content, ZyRunFragment()).commit()
        }
    }

    override fun onBackPressed() {
        val page = fragmentManager.findFragmentById(android.R.id.content) as? BaseFragment
        if (page?.onBackPressed() != true) super.onBackPressed()
    }
}
