package com.bravavik.android.util

import com.zm.common.Kue
import configs.getSp
import java.text.SimpleDateFormat
import java.util.Date

/** Tells whether a once-a-day key is due: the date stored under it is not today's. */
class KeyChecker {
    fun isNewDay(key: String) =
        getSp(Kue.kue).getString(key, null) != SimpleDateFormat("yyyy-MM-dd").format(Date())

    companion object {
        val instance = KeyChecker()
    }
}
