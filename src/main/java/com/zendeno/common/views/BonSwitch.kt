/*
 * Lets the switch's checked state be set from code without notifying its listener, and optionally
 * without the toggle animation. The overridden setter keeps a copy of the listener so it can be
 * detached and reattached around the change.
 */
package com.zendeno.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

class BonSwitch(context: Context, attrs: AttributeSet) : SwitchCompat(context, attrs) {

    private var checkedChangeListener: OnCheckedChangeListener? = null

    private fun setListenerEnabled(enabled: Boolean) {
        super.setOnCheckedChangeListener(if (enabled) checkedChangeListener else null)
    }

    fun setCheckedAnimated(checked: Boolean, shouldAnimate: Boolean) {
        // The listener is detached while isChecked is set, so a state change made from code never
        // reaches it.
        setListenerEnabled(false)
        isChecked = checked
        setListenerEnabled(true)
        // If disabling animation, we clear animated drawables.
        if (!shouldAnimate) jumpDrawablesToCurrentState()
    }

    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        super.setOnCheckedChangeListener(listener)
        checkedChangeListener = listener
    }
}
