package app.recording

/**
 * Hooks through which code outside the error reporter hands exceptions to the crash recorder.
 */
object ExceptionReporting {

    /** Set by the application at start; null until then. */
    var recorder: ExceptionRecorder? = null

    /** Crashes the app on purpose, so the crash reporting path can be checked from the debug menu. */
    fun testCrash(): Nothing = throw RuntimeException("Test crash")

    /** Records an exception as a non-fatal report, without filtering. */
    fun interface ExceptionRecorder {
        fun record(e: Throwable)
    }
}
