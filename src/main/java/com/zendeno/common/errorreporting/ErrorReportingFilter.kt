/*
 * Decides, for each throwable, whether it should be logged.
 */
package com.zendeno.common.errorreporting

interface ErrorReportingFilter {
    fun shouldLogThrowable(throwable: Throwable): Boolean
}
