// Stand-in for androidx.core's SharedPreferences.edit { } extension (androidx is not served here).
package androidx.core.content

import android.content.SharedPreferences

inline fun SharedPreferences.edit(action: SharedPreferences.Editor.() -> Unit) = edit().apply(action).apply()
