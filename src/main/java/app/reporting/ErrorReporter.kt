package app.reporting

import singleton.SingletonHolder
import telemetry.BaseReporter

/**
 * The private constructor means instances come only from the companion's getInstance(Unit).
 */
class ErrorReporter private constructor() : BaseReporter() {
    companion object : SingletonHolder<ErrorReporter, Unit>({ ErrorReporter() })
}
