/*
 * FlatButton whose only difference is the default style Widget_Zendeno_FlatButton_Plateless_Modal.
 */
package com.zendeno.common.views

import android.content.Context
import android.util.AttributeSet

class FlatButtonModalPlateless @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = R.style.Widget_Zendeno_FlatButton_Plateless_Modal
) : FlatButton(context, attrs, defStyleAttr, defStyleRes)
