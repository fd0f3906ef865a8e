@file:JvmName("Dialogs")

package com.melsanor.apputils.common.ui

import android.app.Dialog

/**
 * Request that any soft input part of the window be hidden immediately.
 *
 * @return true if it was previously visible.
 */
fun Dialog.hideSoftInputMethod(): Boolean {
    // Without a window there is no decor view, and the result is false.
    val view = window?.decorView
    return view?.hideSoftInputMethod() ?: false
}
