package com.melsanor.apputils.common.util

/**
 * Provides the current time in milliseconds, which can be fixed to a given value.
 */
object DateUtils {
    /**
     * A negative value means no fixed time, so live system time is used.
     */
    private var fixedTimeMillis: Long = -1L

    @JvmStatic
    var currentTimeMillis: Long
        /**
         * Keeps the Java method name currentTimeMillis instead of getCurrentTimeMillis.
         */
        @JvmName("currentTimeMillis")
        get() = if(fixedTimeMillis < 0) System.currentTimeMillis() else fixedTimeMillis
        set(value) { fixedTimeMillis = value }

    /**
     * Setting any negative value through the property has the same effect as this reset.
     */
    fun reset() {
        fixedTimeMillis = -1L
    }
}
