package errorreporting

/** The filter provider under the package name the application class imports. */
typealias ErrorReportingFilterProvider = app.errorreporting.ErrorReportingFilterProvider
