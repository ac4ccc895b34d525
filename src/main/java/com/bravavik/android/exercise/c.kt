package com.bravavik.android.exercise

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/** A popup window, set up by chained calls. */
class c private constructor(context: Context?) : PopupWindow(context) {
    /** Sets the popup's content view. */
    fun p(view: View) = apply { contentView = view }

    /** Makes the popup focusable. */
    fun g(focusable: Boolean) = apply { isFocusable = focusable }

    /** Lets a touch outside the popup close it. */
    fun k(outsideTouchable: Boolean) = apply { isOutsideTouchable = outsideTouchable }

    /** Builds the popup, sized to its content, and returns it. */
    fun a() = apply {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /** Shows the popup as a drop-down under the anchor, at that offset. */
    fun C(anchor: View, x: Int, y: Int) = showAsDropDown(anchor, x, y)

    /** Closes the popup. */
    fun x() = dismiss()

    companion object {
        /** Starts a popup for that context. */
        fun c(context: Context?) = com.bravavik.android.exercise.c(context)
    }
}
