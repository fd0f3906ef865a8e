/*
 * Forwards messages to a weakly held callback; once it is collected, messages report unhandled
 * (false).
 */
package com.melsanor.apputils.common.util

import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

class WeakHandlerCallback(callback: Handler.Callback) : WeakReference<Handler.Callback>(callback), Handler.Callback {
    override fun handleMessage(msg: Message): Boolean = get()?.handleMessage(msg) ?: false
}
