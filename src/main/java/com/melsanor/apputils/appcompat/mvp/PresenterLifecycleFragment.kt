/*
 * A fragment that holds presenter observers by name and saves their presenter states in its own
 * instance-state Bundle, not in a SavedStateRegistry. The nested observer only forwards lifecycle
 * callbacks. State moves through restoreState and saveState, which the fragment calls for each
 * observer in insertion order. The saved observer count lets a recreated fragment check that the
 * same number of observers was registered again.
 */
package com.melsanor.apputils.appcompat.mvp

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.melsanor.apputils.common.mvp.Presenter
import com.melsanor.apputils.common.mvp.PresenterView
import java.util.LinkedHashMap

class PresenterLifecycleFragment<V : PresenterView, P : Presenter<@UnsafeVariance V>> : Fragment() {

    class LifecyclePresenterObserver<V : PresenterView, P : Presenter<@UnsafeVariance V>>(
        val presenter: P,
        private val view: V,
        private val savedStateKey: String = "com.melsanor.apputils.PRESENTER_STATE"
    ) : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) = presenter.attach(view)

        override fun onDestroy(owner: LifecycleOwner) = presenter.detach()

        override fun onStart(owner: LifecycleOwner) = presenter.start()

        override fun onStop(owner: LifecycleOwner) = presenter.stop()

        /**
         * A null bundle, as on a first creation, passes null to the presenter.
         */
        fun restoreState(savedInstanceState: Bundle?) {
            presenter.restoreState(savedInstanceState?.getParcelable(savedStateKey))
        }

        fun saveState(savedInstanceState: Bundle) {
            savedInstanceState.putParcelable(savedStateKey, presenter.createSavedState())
        }
    }

    /**
     * Set after the first restore, so later onActivityCreated calls on the same instance skip both
     * the checks and the restore.
     */
    private var stateRestored = false

    @JvmField
    val lifecycleObservers: MutableMap<String, LifecyclePresenterObserver<V, P>> = LinkedHashMap(1)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (stateRestored) return

        if (savedInstanceState == null) {
            check(lifecycleObservers.isNotEmpty()) { "manageLifecycleOf was not called" }
        } else {
            // getInt gives 0 when the count is missing. For example, state saved with two
            // observers but recreated with one fails this check with IllegalStateException.
            val observerCount = savedInstanceState.getInt(KEY_OBSERVER_COUNT)
            check(lifecycleObservers.size == observerCount) {
                "manageLifecycleOf was not called the same number of times between creations."
            }
        }

        lifecycleObservers.values.forEach { observer ->
            observer.restoreState(savedInstanceState)
        }

        stateRestored = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt(KEY_OBSERVER_COUNT, lifecycleObservers.size)

        // All observers write into the same outState, each under its savedStateKey, so observers
        // that share a key keep only the last one's state.
        lifecycleObservers.values.forEach { observer ->
            observer.saveState(outState)
        }
    }

    companion object {
        private const val KEY_OBSERVER_COUNT = "com.melsanor.apputils.PresenterLifecycleFragment:observerCount"
    }
}
