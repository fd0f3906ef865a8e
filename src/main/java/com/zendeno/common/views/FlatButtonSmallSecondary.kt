/*
 * Small flat button whose default style is Widget_Zendeno_FlatButton_Small_Secondary, passed up
 * through FlatButtonSmall to FlatButton with the other constructor arguments.
 */
package com.zendeno.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

class FlatButtonSmallSecondary @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = R.style.Widget_Zendeno_FlatButton_Small_Secondary
) : FlatButtonSmall(context, attrs, defStyleAttr, defStyleRes)
