package com.melsanor.apputils.common.mvp

import android.os.Parcelable

/**
 * A [BasePresenter] that saves and restores a [Parcelable] state of type [S] through the
 * stateRestoration extension.
 * [onCreateState] creates the state to be saved, and [onRestoreState] receives it back.
 */
@Deprecated(message = "Use BasePresenter with the stateRestoration extension")
abstract class BaseStatePresenter<V : PresenterView, M : PresenterModel, S : Parcelable>(model: M) :
    BasePresenter<V, M>(model) {

    /**
     * Registration runs in the constructor, so the restoration extension is in place before any
     * save or restore can reach the presenter.
     */
    init {
        // The default key is used, so a subclass that calls stateRestoration again without its own
        // key fails the duplicate-key check.
        stateRestoration<S> {
            saveState(::onCreateState)
            restoreState(::onRestoreState)
        }
    }

    /**
     * Creates a [Parcelable] that represents the current state of this presenter.
     */
    protected abstract fun onCreateState(): S

    /**
     * Restores the state from [saved], a state created by [onCreateState].
     * @param saved The state to restore.
     */
    protected abstract fun onRestoreState(saved: S?)
}
