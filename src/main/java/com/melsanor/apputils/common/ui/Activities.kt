@file:JvmName("Activities")

package com.melsanor.apputils.common.ui

import android.app.Activity

/**
 * Hides the software keyboard (Soft Input Method).
 * @return Whether the keyboard was successfully hidden or not.
 */
fun Activity.hideSoftInputMethod(): Boolean = window
    ?.decorView
    ?.let { view -> view.hideSoftInputMethod() }
    ?: false
