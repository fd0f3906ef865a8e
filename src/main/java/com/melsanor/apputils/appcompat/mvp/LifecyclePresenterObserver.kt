/*
 * Ties a presenter to a lifecycle. onCreate attaches the view and restores saved presenter state
 * from a SavedStateRegistry, start and stop are forwarded, and onDestroy detaches and removes the
 * state provider. When the registry saves, it calls createSavedStateBundle, which wraps the
 * presenter's Parcelable under savedStateKey.
 */
package com.melsanor.apputils.appcompat.mvp

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry
import com.melsanor.apputils.common.mvp.Presenter
import com.melsanor.apputils.common.mvp.PresenterView

class LifecyclePresenterObserver<V : PresenterView, P : Presenter<@UnsafeVariance V>> @JvmOverloads constructor(
    private val presenter: P,
    private val view: V,
    private val savedStateRegistry: SavedStateRegistry,
    private val savedStateKey: String = DEFAULT_SAVED_PRESENTER_STATE_KEY
) : DefaultLifecycleObserver {

    private fun createSavedStateBundle() = Bundle(1).apply {
        putParcelable(savedStateKey, presenter.createSavedState())
    }

    override fun onCreate(owner: LifecycleOwner) {
        presenter.attach(view)
        // A registry accepts only one provider per key, so two observers on one registry need
        // different savedStateKey values.
        savedStateRegistry.registerSavedStateProvider(savedStateKey, ::createSavedStateBundle)
        // The result is null on a first creation, so restoreState then receives null; the same key
        // names both the registry entry and the value inside the bundle.
        val state = savedStateRegistry.consumeRestoredStateForKey(savedStateKey)?.getParcelable<Parcelable?>(savedStateKey)
        presenter.restoreState(state)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        presenter.detach()
        savedStateRegistry.unregisterSavedStateProvider(savedStateKey)
    }

    override fun onStart(owner: LifecycleOwner) {
        presenter.start()
    }

    override fun onStop(owner: LifecycleOwner) {
        presenter.stop()
    }
}
