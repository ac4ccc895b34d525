package com.zm.common

import android.app.Fragment
import android.app.FragmentManager
import android.os.Bundle
import android.widget.Toast

/**
 * A page of the app: gets its pushed arguments in its @Autowired fields, is told the first time it
 * shows and whenever the page stack changes.
 */
open class BaseFragment : Fragment(), FragmentManager.OnBackStackChangedListener {
    val router get() = Router(activity)
    private var firstVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args -> args.keySet().forEach { javaClass.getField(it).set(this, args.get(it)) } }
        fragmentManager.addOnBackStackChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        if (firstVisible) {
            firstVisible = false
            onFragmentFirstVisible()
        }
    }

    override fun onDestroy() {
        fragmentManager.removeOnBackStackChangedListener(this)
        super.onDestroy()
    }

    /** Returns true when the page has handled the back key itself. */
    open fun onBackPressed() = false

    open fun onFragmentFirstVisible() {}

    override fun onBackStackChanged() {}

    fun toast(text: String) = Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
}
