package com.melsanor.apputils.common.mvp

import android.os.Bundle
import android.os.Parcelable

internal class StateRestorationExtension(
    key: String,
    private val saveState: () -> Parcelable,
    private val restoreState: (Parcelable?) -> Unit
) : BasePresenter.Extension<BasePresenter<*, *>> {

    companion object

    /**
     * A data class, so two extensions with the same key string compare equal and address the same
     * Bundle entry.
     */
    data class Key(val key: String) : BasePresenter.Extension.Key<StateRestorationExtension>

    override val key = StateRestorationExtension.Key(key)

    override fun BasePresenter<*, *>.onRestoreState(bundle: Bundle?) {
        /**
         * Restore runs even with no saved Bundle, passing null so the callback can set defaults.
         */
        // The extension's own callback: the presenter's restoreState member would be closer.
        this@StateRestorationExtension.restoreState(bundle?.getParcelable(key.key))
    }

    override fun BasePresenter<*, *>.onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(key.key, saveState())
    }

    override fun BasePresenter<*, *>.onUninstalled() {
        // Nothing to clean up
    }
}
