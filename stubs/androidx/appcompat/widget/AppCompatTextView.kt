// Stand-in for androidx.appcompat's AppCompatTextView (androidx is not served here): a plain TextView.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

open class AppCompatTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
