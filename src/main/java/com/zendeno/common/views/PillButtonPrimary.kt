/*
 * PillButton whose constructors, generated by @JvmOverloads for layout inflation and code, fall
 * back to the Primary style resource.
 */
package com.zendeno.common.views

import android.content.Context
import android.util.AttributeSet

/** [PillButton] [R.style.Widget_Zendeno_PillButton_Primary]. */
class PillButtonPrimary : PillButton {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = R.style.Widget_Zendeno_PillButton_Primary) : super(context, attrs, defStyleAttr, defStyleRes)
}
