package logging

/**
 * The logging front under the package name the older files use; it is the same object as
 * [app.logging.ErrorLogger].
 */
typealias ErrorLogger = app.logging.ErrorLogger
