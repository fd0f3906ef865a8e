package com.melsanor.apputils.appcompat.ui

import android.widget.CompoundButton

/**
 * Changes the checked state of this button without animation and without notifying any
 * listener, then sets [listener] as the checked change listener.
 */
fun CompoundButton.setCheckedStateWithListener(checked: Boolean, listener: CompoundButton.OnCheckedChangeListener?) {
    // Clearing the listener first keeps the state change from notifying the old or new listener.
    setOnCheckedChangeListener(null)
    setCheckedWithoutAnimation(checked)
    setOnCheckedChangeListener(listener)
}

/**
 * Changes the checked state of this button without performing a drawable animation.
 */
fun CompoundButton.setCheckedWithoutAnimation(checked: Boolean) {
    setChecked(checked)
    // Jumping skips the checked state transition animation.
    jumpDrawablesToCurrentState()
}
