/*
 * Keeps one Bundle per presenter, written into the outgoing state under a fixed key and refilled
 * from it on restore.
 */
package com.melsanor.apputils.common.mvp

import android.os.Bundle

internal class SavedStateDelegatesExtension : BasePresenter.Extension<BasePresenter<*, *>> {

    val savedState: Bundle = Bundle()

    override val key: BasePresenter.Extension.Key<*>
        get() = Key

    override fun BasePresenter<*, *>.onRestoreState(savedInstanceState: Bundle?) {
        // Merges rather than replaces, keeping the savedState reference stable; a missing entry
        // leaves it unchanged.
        savedInstanceState?.getBundle(SAVED_STATE_KEY)?.let(savedState::putAll)
    }

    override fun BasePresenter<*, *>.onSaveInstanceState(outState: Bundle) {
        outState.putBundle(SAVED_STATE_KEY, savedState)
    }

    companion object Key : BasePresenter.Extension.Key<SavedStateDelegatesExtension> {

        private const val SAVED_STATE_KEY = "com.melsanor.apputils.common.mvp.SavedStateDelegatesExtension"
    }
}
