/*
 * Provides a coroutine scope bound to the start-to-stop window, created lazily by the startedScope
 * getter. onStart builds a scope with a fresh SupervisorJob, and onStop cancels and clears it, so
 * each start gets a new scope.
 */
package presenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

val Presenter.startedScope: CoroutineScope
    get() {
        val startedScopeExtension = getExtension(StartedScopeExtension.Key)
                ?: StartedScopeExtension().also {
                    addExtension(it)
                }
        return (startedScopeExtension as StartedScopeExtension).job ?: error("The presenter is not started")
    }

internal class StartedScopeExtension(context: CoroutineContext = defaultContext) : BaseExtension(context) {

    companion object Key : Presenter.Extension.ExtensionKey
    override val key: Presenter.Extension.ExtensionKey
        get() = Key

    override fun onStart(presenter: Presenter) {
        job = CoroutineScope(
                context + SupervisorJob()
        )
        // Any waiting continuations are resumed after the scope exists. The list is cleared first,
        // so none is resumed twice.
        continuations?.let {
            continuations = null
            it.forEach { cont ->
                cont.resume(Unit)
            }
        }
    }

    override fun onStop(presenter: Presenter) {
        checkNotNull(job).cancel()
        job = null
    }

    // Continuations resumed once the presenter starts.
    private var continuations: CopyOnWriteArrayList<Continuation<Unit>>? = null

}
