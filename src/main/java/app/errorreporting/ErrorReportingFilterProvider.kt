package app.errorreporting

/**
 * Implemented by the application object that ErrorReporter.context is set to; it supplies the
 * filter used on each report.
 */
interface ErrorReportingFilterProvider {
    val errorReportingFilter: ErrorFilter

    fun errorFilter(): ErrorFilter = errorReportingFilter
}
