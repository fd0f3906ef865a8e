/*
 * FlatButton whose constructors, generated by @JvmOverloads for both layout inflation and code,
 * fall back to the SecondaryOnLight style resource.
 */
package com.zendeno.common.views

import android.content.Context
import android.util.AttributeSet

/** [FlatButton] [R.style.Widget_Zendeno_FlatButton_SecondaryOnLight]. */
class FlatButtonSecondaryOnLight : FlatButton {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = R.style.Widget_Zendeno_FlatButton_SecondaryOnLight) : super(context, attrs, defStyleAttr, defStyleRes)
}
