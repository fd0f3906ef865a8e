package com.melsanor.apputils.common

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Module wide configurations and initializes
 */
object BonAppUtilsConfiguration {
    /**
     * Set to true if [init] has been called with a debug build
     */
    @JvmField
    var DEBUG = false

    /**
     * Set to a custom ErrorReporter to monitor errors
     */
    var errorReporter: BonAppUtilsErrorReporting.ErrorReporter = BonAppUtilsErrorReporting.errorReporter

    /**
     * Initializes the library.
     *
     * @param context Any context
     */
    @JvmStatic
    fun init(context: Context) {
        // FLAG_DEBUGGABLE reflects the manifest's debuggable attribute, so DEBUG stays false until
        // init runs and follows the build flag, not the build type name.
        DEBUG = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }
}
