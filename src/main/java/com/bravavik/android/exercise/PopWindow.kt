package com.bravavik.android.exercise

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/** A popup window, set up by chained calls. */
class PopWindow(context: Context?) : PopupWindow(context) {
    /** Sets the popup's content view. */
    fun view(view: View) = apply { contentView = view }

    /** Makes the popup focusable. */
    fun focusable(focusable: Boolean) = apply { isFocusable = focusable }

    /** Lets a touch outside the popup close it. */
    fun outsideTouchable(outsideTouchable: Boolean) = apply { isOutsideTouchable = outsideTouchable }

    /** Builds the popup, sized to its content, and returns it. */
    fun create() = apply {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
