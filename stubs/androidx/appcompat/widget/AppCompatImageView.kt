// Stand-in for androidx.appcompat's AppCompatImageView (androidx is not served here): a plain ImageView.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class AppCompatImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs)
