/*
 * Error filter that approves every throwable and ignores the debug-build check.
 */
package app.errorreporting

object AlwaysReportFilter : ErrorFilter {
    override fun shouldReport(throwable: Throwable, isDebugBuild: () -> Boolean): Boolean = true
}
