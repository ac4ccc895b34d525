package com.zm.common

import android.app.Activity
import android.os.Bundle
import java.io.Serializable

/**
 * Opens the page registered at a route path over the current page, which stays alive, and closes the
 * top page.
 */
class Router(private val activity: Activity) {
    fun push(path: String, args: Map<String, Serializable>) {
        val page = routes.getValue(path).getDeclaredConstructor().newInstance()
        page.arguments = Bundle().apply { args.forEach { (key, value) -> putSerializable(key, value) } }
        activity.fragmentManager.beginTransaction()
            .add(android.R.id.content, page)
            .addToBackStack(path)
            .commit()
    }

    fun back() = activity.fragmentManager.popBackStack()

    companion object {
        /** The app's route table: ARouter's own finds routes through dex files, which are not here. */
        val routes = mutableMapOf<String, Class<out BaseFragment>>()
    }
}
