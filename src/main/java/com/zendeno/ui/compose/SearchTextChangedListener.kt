/*
 * Provides a text-change callback that discards every string passed to it.
 */
package com.zendeno.ui.compose

object SearchTextChangedListener {
    fun onTextChanged(it: String) {}
}
