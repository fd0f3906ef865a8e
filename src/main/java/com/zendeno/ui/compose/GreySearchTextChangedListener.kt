/*
 * Provides a text-change callback that discards every string passed to it.
 */
package com.zendeno.ui.compose

object GreySearchTextChangedListener {
    fun onTextChanged(it: String) {}
}
