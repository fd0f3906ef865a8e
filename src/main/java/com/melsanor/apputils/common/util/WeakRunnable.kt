/*
 * Runs the weakly held runnable if still reachable, otherwise nothing.
 */
package com.melsanor.apputils.common.util

import java.lang.ref.WeakReference

class WeakRunnable(wrapped: Runnable) : WeakReference<Runnable>(wrapped), Runnable {
    override fun run() {
        get()?.run()
    }
}
