/*
 * Lets an implementing object expose the filter that decides which throwables get logged.
 */
package com.zendeno.common.errorreporting

interface ErrorReportingFilterProvider {
    val errorReportingFilter: ErrorReportingFilter
}
