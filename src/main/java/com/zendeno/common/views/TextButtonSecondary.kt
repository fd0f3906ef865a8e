/*
 * TextButton that uses Widget_ZendeNo_TextButton_Secondary as its default style, and @JvmOverloads
 * generates the Java constructors used when inflating it from XML.
 */
package com.zendeno.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

class TextButtonSecondary @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = R.style.Widget_ZendeNo_TextButton_Secondary,
) : TextButton(context, attrs, defStyleAttr, defStyleRes)
