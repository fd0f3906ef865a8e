package com.melsanor.apputils.common.mvp

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Base for the presenter extensions that hand out a [CoroutineScope] for part of the presenter
 * lifecycle. Subclasses create [scope] from [context] when their part begins and cancel it when it
 * ends; in between [scope] is non-null.
 */
internal abstract class CoroutineContextExtension(
    context: CoroutineContext,
) : BasePresenter.Extension<BasePresenter<*, *>> {

    /**
     * The context the next scope is created with. Each scope gets its own job, so the context
     * itself must not hold one.
     */
    var context: CoroutineContext = context
        set(value) {
            require(value[Job] == null) { "Contexts cannot contain a job" }
            field = value
        }

    /**
     * The scope of the running lifecycle part, `null` outside of it.
     */
    var scope: CoroutineScope? = null

    init {
        require(context[Job] == null) { "Contexts cannot contain a job" }
    }
}
