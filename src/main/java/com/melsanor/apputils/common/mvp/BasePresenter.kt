package com.melsanor.apputils.common.mvp

import android.os.Bundle
import android.os.Parcelable

/**
 * Basic implementation of [Presenter].
 *
 * @param <V> [PresenterView] implementation.
 * @param <M> [PresenterModel] implementation.
 *
 * @property model The model used by the presenter.
 */
abstract class BasePresenter<V : PresenterView, M : PresenterModel> protected constructor(
    @JvmField val model: M,
) : Presenter<V> {
    /**
     * View for the presenter. Usable only in between attach and detach calls.
     */
    @Suppress("UNCHECKED_CAST")
    val view get() = _view as? V ?: throw IllegalStateException("View is not attached")
    /**
     * Stored untyped; the view getter casts it back to V and throws when nothing is attached.
     */
    private var _view: PresenterView? = null

    /**
     * `true` if attached.
     */
    val isAttached: Boolean
        get() = _view != null

    /**
     * `true` if started.
     */
    var isStarted: Boolean = false
        private set

    private var stateRestored = false

    init {
        // Hooks registered through defaultSetup run for every new instance, before any subclass
        // constructor body.
        setupHooks.forEach { it(this) }
    }

    /**
     * Attach the presenter and its model to the view.
     *
     * @param view The view.
     *
     * @throws IllegalStateException if the presenter is already attached.
     */
    override fun attach(view: V) {
        // Extensions see the view as attached and the restore flag reset before any onAttach runs,
        // so each attach requires restoreState again.
        if (isAttached) throw IllegalStateException("The presenter is already attached")
        _view = view
        stateRestored = false
        extensions?.forEach { with(it) { this@BasePresenter.onAttach() } }
        onAttached()
    }

    /**
     * Called when the presenter and its extensions have been attached.
     */
    protected open fun onAttached() = Unit

    /**
     * Detach the presenter from the view.
     *
     * @throws IllegalStateException if the presenter is already detached or if the presenter is started.
     */
    override fun detach() {
        // The order must be start after attach and restoreState, then stop before detach; stopping
        // first is enforced here.
        if (isStarted) throw IllegalStateException("Cannot detach a started presenter")
        if (!isAttached) throw IllegalStateException("The presenter is already detached")
        // The view is cleared before the extensions' onDetach runs, so they cannot reach the view
        // there.
        _view = null
        extensions?.forEach { with(it) { this@BasePresenter.onDetach() } }
        onDetached()
    }

    /**
     * Called when the presenter and its extensions have been detached.
     */
    protected open fun onDetached() = Unit

    /**
     * Start the presenter.
     *
     * At this point, the presenter and its model is attached to its view and [restoreState] has
     * been called.
     *
     * @throws IllegalStateException if the presenter is already started.
     */
    override fun start() {
        if (!isAttached) throw IllegalStateException("Cannot start without being attached")
        if (isStarted) throw IllegalStateException("The presenter is already started")
        // Extensions rely on onRestoreState having run, even with a null state, before onStart.
        if (!stateRestored) throw IllegalStateException("restoreState was not called prior to starting the presenter")
        isStarted = true
        extensions?.forEach { with(it) { this@BasePresenter.onStart() } }
        onStarted()
    }

    /**
     * Called when the presenter has been started.
     */
    protected open fun onStarted() = Unit

    /**
     * Stop the presenter.
     *
     * @throws IllegalStateException if the presenter is already stopped.
     */
    override fun stop() {
        if (!isStarted) throw IllegalStateException("The presenter is already stopped")
        isStarted = false
        extensions?.forEach { with(it) { this@BasePresenter.onStop() } }
        onStopped()
    }

    /**
     * Called when the presenter has been stopped.
     */
    protected open fun onStopped() = Unit

    /**
     * Used to restore the presenter state.
     *
     * @param savedState A state previously created by [createSavedState].
     *
     * @throws IllegalStateException if the presenter is detached, started or the state has already
     * been restored.
     * @throws IllegalArgumentException if [savedState] was not created using [createSavedState].
     */
    override fun restoreState(savedState: Parcelable?) {
        if (!isAttached) throw IllegalStateException("Cannot restore state without being attached")
        if (isStarted) throw IllegalStateException("Cannot restore state in a started presenter")
        if (stateRestored) throw IllegalStateException("State has already been restored")
        // Set before the argument check, so a rejected non-Bundle state still counts as restored.
        stateRestored = true
        // Only null or a Bundle from createSavedState is accepted; anything else throws
        // IllegalArgumentException.
        require(savedState == null || savedState is Bundle)
        extensions?.forEach { with(it) { this@BasePresenter.onRestoreState(savedState as Bundle?) } }
    }

    /**
     * Used to save the presenter state.
     *
     * @return The saved state, to be passed to [restoreState].
     */
    override fun createSavedState(): Parcelable? {
        // Always returns a Bundle, even when there are no extensions, so saved state is never null
        // here.
        val outState = Bundle()
        extensions?.forEach { with(it) { this@BasePresenter.onSaveInstanceState(outState) } }
        return outState
    }

    /**
     * Null means no extensions; every lifecycle step is then skipped for them.
     */
    internal var extensions: MutableList<Extension<BasePresenter<*, *>>>? = null

    @Suppress("UNCHECKED_CAST")
    interface Extension<P : BasePresenter<*, *>> {
        val key: Key<*>

        fun P.onInstalled() {}

        /**
         * By default an extension is permanent, and uninstalling it throws.
         */
        fun P.onUninstalled() {
            throw UnsupportedOperationException("This extension (${this@Extension}) cannot be uninstalled")
        }

        fun P.onAttach() {}

        fun P.onDetach() {}

        fun P.onRestoreState(savedInstanceState: Bundle?) {}

        fun P.onSaveInstanceState(outState: Bundle) {}

        fun P.onStart() {}

        fun P.onStop() {}

        interface Key<E : Extension<*>>
    }

    companion object {
        private var setupHooks: List<(BasePresenter<*, *>) -> Unit> = emptyList()

        /**
         * Registers to be executed when creating any presenter instance.
         */
        fun defaultSetup(setup: (BasePresenter<*, *>) -> Unit) {
            // Duplicate registration of the same function instance is ignored; a new lambda with
            // the same body counts as distinct.
            if (setup !in setupHooks) {
                // The list is replaced, never mutated, so an iteration already in progress in init
                // keeps its own snapshot.
                setupHooks = when {
                    setupHooks.isEmpty() -> listOf(setup)
                    else -> setupHooks + setup
                }
            }
        }
    }
}
