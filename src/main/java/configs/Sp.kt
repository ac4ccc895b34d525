/*
 * Both functions open the app's one private preferences file.
 */
package configs

import android.content.Context
import android.content.SharedPreferences

/** The app's one SharedPreferences file. */
fun getSp(context: Context): SharedPreferences = context.getSharedPreferences("hyyd", Context.MODE_PRIVATE)

/**
 * Both would compile to static getSp(Context); this name avoids the clash.
 */
@JvmName("sp")
fun Context.getSp() = getSp(this)
