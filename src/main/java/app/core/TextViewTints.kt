package app.core

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/**
 * Tints of a [TextView]'s compound drawables.
 */
object TextViewTints {
    /**
     * Tints the compound drawables (start, top, end, bottom) with [colors], so icons beside the
     * text follow the text colour in every state.
     */
    fun applyTint(textView: TextView, colors: ColorStateList?) {
        TextViewCompat.setCompoundDrawableTintList(textView, colors)
    }
}
