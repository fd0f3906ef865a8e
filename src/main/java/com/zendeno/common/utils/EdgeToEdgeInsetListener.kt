/*
 * Callback told whether the keyboard is visible when insets change.
 */
package com.zendeno.common.utils

interface EdgeToEdgeInsetListener {
    fun onInsetsChanged(isKeyboardVisible: Boolean)
}
