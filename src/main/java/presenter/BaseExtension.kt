/*
 * Shared base that holds the scope an extension creates and clears, built from a context that must
 * not carry a Job of its own.
 */
package presenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

internal abstract class BaseExtension(val context: CoroutineContext) : Presenter.Extension {

    var job: CoroutineScope? = null

    init {
        require(context[Job]==null) {
            "Contexts cannot contain a job"
        }
    }

}
