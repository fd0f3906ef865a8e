package app.di.providers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Provides the app's coroutine scope.
 */
object CoroutineScopeModule {

    /**
     * Creates a coroutine scope running on the given dispatcher.
     *
     * Uses SupervisorJob so that a failing child coroutine does not cancel its siblings.
     */
    fun createAppScope(defaultDispatcher: CoroutineDispatcher): CoroutineScope {
        // Nothing here cancels this scope; it lives as long as whoever holds it.
        return CoroutineScope(
            SupervisorJob() + defaultDispatcher
        )
    }
}
