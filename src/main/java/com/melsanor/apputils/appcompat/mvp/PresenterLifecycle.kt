/*
 * Extension functions that bind a presenter to a lifecycle from whichever receiver supplies the
 * view, the lifecycle or the saved-state registry. Each overload fills the missing arguments from
 * its receiver and calls bindToLifecycle. bindToLifecycle only adds a LifecyclePresenterObserver
 * to the lifecycle, and that observer then drives attach, restore, start, stop and detach.
 */
@file:JvmName("PresenterLifecycle")

package com.melsanor.apputils.appcompat.mvp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import com.melsanor.apputils.common.mvp.Presenter
import com.melsanor.apputils.common.mvp.PresenterView

/**
 * Binds a presenter's lifecycle to a lifecycle owned by a view.
 * @param lifecycle The lifecycle to bind to, by default the lifecycle of the receiver.
 */
fun <V, P> V.bindPresenterToLifecycle(
    presenter: P,
    lifecycle: Lifecycle = this.lifecycle,
    savedStateKey: String = DEFAULT_SAVED_PRESENTER_STATE_KEY
) where V : PresenterView, V : SavedStateRegistryOwner, P : Presenter<in V> =
    presenter.bindToLifecycle(this, lifecycle, savedStateRegistry, savedStateKey)

/**
 * The receiver is both the view and the lifecycle source, while the registry is passed explicitly.
 */
fun <V, P> V.bindPresenterToLifecycle(
    presenter: P,
    savedStateRegistry: SavedStateRegistry,
    savedStateKey: String = DEFAULT_SAVED_PRESENTER_STATE_KEY
) where V : PresenterView, V : LifecycleOwner, P : Presenter<in V> =
    presenter.bindToLifecycle(this, lifecycle, savedStateRegistry, savedStateKey)

/**
 * The receiver supplies the lifecycle and the registry, and the view is passed separately.
 */
fun <V, P> SavedStateRegistryOwner.bindPresenterToLifecycle(
    presenter: P,
    view: V,
    lifecycle: Lifecycle = this.lifecycle,
    savedStateKey: String = DEFAULT_SAVED_PRESENTER_STATE_KEY,
) where V : PresenterView, P : Presenter<in V> =
    presenter.bindToLifecycle(view, lifecycle, savedStateRegistry, savedStateKey)

fun <V, P> V.bindPresenterToLifecycle(
    presenter: P,
    lifecycle: Lifecycle,
    savedStateRegistry: SavedStateRegistry,
    savedStateKey: String = DEFAULT_SAVED_PRESENTER_STATE_KEY
) where V : PresenterView, P : Presenter<in V> =
    presenter.bindToLifecycle(this, lifecycle, savedStateRegistry, savedStateKey)

/**
 * The receiver supplies only the lifecycle; the view and the registry are explicit.
 */
fun <V, P> LifecycleOwner.bindPresenterToLifecycle(
    presenter: P,
    view: V,
    savedStateRegistry: SavedStateRegistry,
    savedStateKey: String = DEFAULT_SAVED_PRESENTER_STATE_KEY
) where V : PresenterView, P : Presenter<in V> =
    presenter.bindToLifecycle(view, lifecycle, savedStateRegistry, savedStateKey)

fun <V, P> P.bindToLifecycle(
    view: V,
    lifecycle: Lifecycle,
    savedStateRegistry: SavedStateRegistry,
    savedStateKey: String = DEFAULT_SAVED_PRESENTER_STATE_KEY
) where V : PresenterView, P : Presenter<in V> {
    // A Lifecycle replays missed events to a newly added observer, so binding after the owner is
    // created still attaches and restores the presenter at once. Binding twice with one key on one
    // registry makes the second observer's provider registration fail in onCreate.
    @Suppress("UNCHECKED_CAST")
    lifecycle.addObserver(LifecyclePresenterObserver(this as Presenter<V>, view, savedStateRegistry, savedStateKey))
}
