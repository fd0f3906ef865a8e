/*
 * A frame holding a single text view, styled from the NavBarButton attributes.
 * Widget_ZendeNo_NavBarButton is the fallback style when no theme attribute supplies one. Setting
 * text or calling setText after construction replaces the text from XML.
 */
package com.zendeno.common.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.resources3.ColorIds
import app.ui.binding2.TextButtonBinding

/**
 * defStyleRes is left open so NavBarButtonModal can reuse everything here with another default
 * style.
 */
open class NavBarButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = StyleResourceIds.Widget_ZendeNo_NavBarButton
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding: TextButtonBinding = TextButtonBinding.bind(inflate(context, LayoutIds.view_nav_bar_button, this))
    private val textView: TextView get() = binding.textButtonTextView

    var text: CharSequence?
        get() = textView.text
        set(value) { textView.text = value }

    fun setText(@StringRes stringRes: Int) {
        textView.setText(stringRes)
    }

    init {
        context.obtainStyledAttributes(attrs, StyleableAttributeIds.NavBarButton, defStyleAttr, defStyleRes).run {
            val text = getText(StyleableAttributeIds.NavBarButton_android_text)
            // White is used when neither XML nor style gives android:textColor. A colour state
            // list is reduced to its default colour.
            val textColor = getColor(
                StyleableAttributeIds.NavBarButton_android_textColor,
                ContextCompat.getColor(context, ColorIds.white)
            )
            textView.apply {
                setText(text)
                setTextColor(textColor)
            }
            recycle()
        }
    }
}
