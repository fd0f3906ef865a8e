/*
 * Implements the Scheduler platform hooks on the Android main looper: delayed runnables go to a
 * main-thread Handler, log output is dropped, and thread checks compare loopers.
 */
package com.zendeno

import android.os.Handler
import android.os.Looper
import scheduler.Scheduler

object MainLooperScheduler : Scheduler.Platform {
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun log(message: String) {
        // Messages are discarded.
    }

    override fun postDelayed(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(runnable, delayMillis)
    }

    override fun isMainThread() = Looper.getMainLooper() == Looper.myLooper()
}
