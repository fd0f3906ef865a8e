/*
 * FlatButton that uses Widget_Zendeno_FlatButton_OnTertiarySurface as its default style, and
 * @JvmOverloads generates the Java constructors that layout inflation calls.
 */
package com.zendeno.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

class FlatButtonOnTertiarySurface @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = R.style.Widget_Zendeno_FlatButton_OnTertiarySurface,
) : FlatButton(context, attrs, defStyleAttr, defStyleRes)
