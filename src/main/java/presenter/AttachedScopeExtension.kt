/*
 * Provides a coroutine scope bound to the attach-to-detach window. The getter registers the
 * extension on first use. onAttach creates a scope with its own SupervisorJob, and onDetach
 * cancels and clears it.
 */
package presenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

val Presenter.attachedScope: CoroutineScope
    get() {
        val attachedScopeExtension = getExtension(AttachedScopeExtension.Key) ?: run {
            AttachedScopeExtension().also {
                addExtension(it)
            }
        }
        // If the scope is first read while the presenter is attached, addExtension has already run
        // onAttach, so job is set; otherwise this throws.
        return (attachedScopeExtension as AttachedScopeExtension).job ?: error("The presenter is not attached")
    }

internal class AttachedScopeExtension(context: CoroutineContext = defaultContext) : BaseExtension(context) {

    companion object Key : Presenter.Extension.ExtensionKey
    override val key: Presenter.Extension.ExtensionKey
        get() = Key

    override fun onAttach(presenter: Presenter) {
        job = CoroutineScope(
                context + SupervisorJob()
        )
    }

    override fun onDetach(presenter: Presenter) {
        checkNotNull(job).cancel()
        job = null
    }
}
