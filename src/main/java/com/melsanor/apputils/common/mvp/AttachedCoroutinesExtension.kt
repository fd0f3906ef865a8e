/*
 * Gives a presenter a coroutine scope that exists only while it is attached: created on attach,
 * cancelled and cleared on detach.
 */
package com.melsanor.apputils.common.mvp

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * @see CoroutineContextExtension
 */
internal class AttachedCoroutinesExtension(
    context: CoroutineContext = defaultPresenterContext,
) : CoroutineContextExtension(context) {

    override val key get() = Key

    override fun BasePresenter<*, *>.onAttach() {
        // SupervisorJob keeps one failed child coroutine from cancelling the others.
        this@AttachedCoroutinesExtension.scope = CoroutineScope(context + SupervisorJob())
    }

    companion object Key : BasePresenter.Extension.Key<AttachedCoroutinesExtension>

    override fun BasePresenter<*, *>.onDetach() {
        /**
         * Throws if detach runs without a matching attach.
         */
        checkNotNull(this@AttachedCoroutinesExtension.scope).cancel()
        this@AttachedCoroutinesExtension.scope = null
    }
}
