/*
 * Open FlatButton subclass whose default style is Widget_Zendeno_FlatButton_Small, so subclasses
 * such as FlatButtonSmallSecondary can pass in their own.
 */
package com.zendeno.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

open class FlatButtonSmall @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = R.style.Widget_Zendeno_FlatButton_Small,
) : FlatButton(context, attrs, defStyleAttr, defStyleRes)
