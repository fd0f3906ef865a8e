package com.melsanor.apputils.common.mvp

import android.os.Parcelable

/**
 * A presenter is [attach]ed to a [PresenterView], [start]ed and [stop]ped, and finally [detach]ed.
 * Its state can be saved with [createSavedState] and restored with [restoreState].
 */
interface Presenter<V: PresenterView> {
    /** Link a view to this presenter. */
    fun attach(view: V)
    /** Release the link to the view. */
    fun detach()
    /** Start the presenter, the presenter will start doing the work of displaying data to a
     * active screen.
     */
    fun start()
    /** Stop the presenter, the presenter will stop doing the work of displaying data to a
     * inactive screen.
     */
    fun stop()
    /**
     * Create a snapshot of the current state of this Presenter implementations, that will be
     * saved and possibly used further to recreate this presenter to the same state.
     */
    fun createSavedState(): Parcelable?
    /**
     * Recreates this presenter to the same state it had at the moment that [createSavedState]
     * was called to create [savedState], possibly on a new instance of the same presenter
     * implementation.
     */
    fun restoreState(savedState: Parcelable?)
}
