package app.recording

/**
 * Hooks through which code outside the error reporter hands exceptions to the crash recorder.
 */
object ExceptionReporting {

    /** Records an exception as a non-fatal report, without filtering. */
    fun interface ExceptionRecorder {
        fun record(e: Throwable)
    }
}
