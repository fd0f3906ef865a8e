/*
 * A text button in a frame. It reads optional start and end drawables, their padding, the text and
 * the text colour from the TextButton attributes, with Widget_ZendeNo_TextButton as the fallback
 * style. It then puts a selectable background foreground over the whole frame.
 */
package com.zendeno.common.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.resources3.ColorIds
import app.ui.binding2.TextButtonBinding

open class TextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = StyleResourceIds.Widget_ZendeNo_TextButton
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Same binding class as NavBarButton but a different layout, so both layouts need
     * textButtonTextView.
     */
    private val binding: TextButtonBinding = TextButtonBinding.bind(inflate(context, LayoutIds.layout_text_button, this))
    private val textView: TextView get() = binding.textButtonTextView

    var text: CharSequence?
        get() = textView.text
        set(value) { textView.text = value }

    fun setText(@StringRes stringRes: Int) {
        textView.setText(stringRes)
    }

    init {
        context.obtainStyledAttributes(attrs, StyleableAttributeIds.TextButton, defStyleAttr, defStyleRes).run {
            // Either drawable may be null. The relative setter places start and end according to
            // layout direction and sizes each drawable from its intrinsic dimensions.
            val drawableStart = getDrawable(StyleableAttributeIds.TextButton_android_drawableStart)
            val drawableEnd = getDrawable(StyleableAttributeIds.TextButton_android_drawableEnd)
            // Absent padding becomes 0; the dimension is truncated to whole pixels.
            val drawablePadding = getDimension(StyleableAttributeIds.TextButton_android_drawablePadding, 0f).toInt()
            val text = getText(StyleableAttributeIds.TextButton_android_text)
            val textColor = getColor(
                StyleableAttributeIds.TextButton_android_textColor,
                ContextCompat.getColor(context, ColorIds.white)
            )

            textView.apply {
                setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, null, drawableEnd, null)
                setCompoundDrawablePadding(drawablePadding)
                setText(text)
                setTextColor(textColor)
            }
            recycle()
        }

        // Set after the constructor has run, so it replaces any android:foreground that
        // FrameLayout read from XML or style.
        foreground = AppCompatResources.getDrawable(context, DrawableIds.selectable_background_zendeno)
    }
}
