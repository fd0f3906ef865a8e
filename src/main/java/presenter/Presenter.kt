/*
 * Drives a presenter through attach, restore, start, stop and detach. Each transition is checked,
 * then forwarded to every registered extension before the subclass hook runs. The state that gates
 * the transitions is the view, the started flag and the restored flag. start requires restoreState
 * to have run since the latest attach, and detach requires the presenter to be stopped.
 */
package presenter

import android.os.Bundle
import android.os.Parcelable

internal typealias Initializer = Presenter.() -> Unit

abstract class Presenter(
        protected val model: SysaLor
) : PresenterContract {

    interface Extension {
        interface ExtensionKey
        val key: ExtensionKey
        fun onRegistered(presenter: Presenter) {}
        fun onAttach(presenter: Presenter) {}
        fun onStart(presenter: Presenter) {}
        fun onRestoreState(presenter: Presenter, savedState: Bundle?) {}
        fun onSaveState(presenter: Presenter, outState: Bundle) {}
        fun onStop(presenter: Presenter) {}
        fun onDetach(presenter: Presenter) {}
    }

    companion object {
        /**
         * Each initializer runs during construction, with the new presenter as receiver and before
         * any subclass initializers.
         */
        private var initializers: List<Initializer> = emptyList()
    }

    /**
     * Stays null until the first extension is added; every caller treats null as having no
     * extensions.
     */
    var extensions: MutableList<Extension>? = null

    private var currentView: ApiResultKt? = null

    val view: ApiResultKt
        get() = currentView ?: throw IllegalStateException("View is not attached")
    val isAttached: Boolean
        get() = currentView != null

    private var started = false

    val isStarted: Boolean
        get() = started

    private var stateRestored: Boolean = false

    init {
        initializers.forEach { this.it() }
    }

    protected open fun onAttached() {}

    protected open fun onDetached() {}

    protected open fun onStarted() {}

    protected open fun onStopped() {}

    final override fun attach(view: ApiResultKt) {
        check(!isAttached) { "The presenter is already attached" }
        currentView = view
        // Resetting the flag here means restoreState must run again after every reattach before
        // start can succeed.
        stateRestored = false
        extensions?.forEach { it.onAttach(this) }
        onAttached()
    }

    final override fun start() {
        check(isAttached) { "Cannot start without being attached" }
        check(!started) { "The presenter is already started" }
        check(stateRestored) { "restoreState was not called prior to starting the presenter" }
        started = true
        extensions?.forEach { it.onStart(this) }
        onStarted()
    }

    final override fun saveState(): Parcelable {
        val saveState = Bundle()
        // All extensions write into the same Bundle, so their keys must differ; this runs in any
        // lifecycle state.
        extensions?.forEach { it.onSaveState(this, saveState) }
        return saveState
    }

    final override fun restoreState(savedState: Parcelable?) {
        check(isAttached) { "Cannot restore state without being attached" }
        check(!started) { "Cannot restore state in a started presenter" }
        check(!stateRestored) { "State has already been restored" }
        stateRestored = true
        // Only a Bundle or null is accepted, because extensions read their data from a Bundle.
        require(savedState == null || savedState is Bundle)
        extensions?.forEach { it.onRestoreState(this, savedState as Bundle?) }
    }

    final override fun stop() {
        check(started) { "The presenter is already stopped" }
        started = false
        extensions?.forEach { it.onStop(this) }
        onStopped()
    }

    final override fun detach() {
        check(!started) { "Cannot detach a started presenter" }
        check(isAttached) { "The presenter is already detached" }
        currentView = null
        // Extensions get onDetach after the view is cleared, so isAttached is already false inside
        // their hooks.
        extensions?.forEach { it.onDetach(this) }
        onDetached()
    }

}
