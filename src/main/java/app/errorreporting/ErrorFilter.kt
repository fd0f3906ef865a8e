package app.errorreporting

/**
 * Decides whether a throwable is sent on as a crash report or only logged. [isDebugBuild] is asked
 * lazily, so a filter that decides on the throwable alone never needs it.
 */
interface ErrorFilter {
    fun shouldReport(throwable: Throwable, isDebugBuild: () -> Boolean): Boolean
}
