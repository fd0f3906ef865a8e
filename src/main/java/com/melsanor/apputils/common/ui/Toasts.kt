/*
 * Centers a toast's message by setting gravity on the message TextView in its view, doing nothing
 * if either is absent.
 */
@file:JvmName("Toasts")

package com.melsanor.apputils.common.ui

import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

@Deprecated(
    message = "This method does nothing in Android 11 and will be removed in the next major version without replacement."
)
inline fun Toast.center(): Toast = apply {
    view?.findViewById<TextView>(android.R.id.message)?.gravity = Gravity.CENTER
}
