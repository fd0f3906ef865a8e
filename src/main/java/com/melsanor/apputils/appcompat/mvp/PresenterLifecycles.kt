/*
 * Deprecated extension functions bind a presenter and its view to the lifecycle of a Fragment or
 * FragmentActivity, and every path ends in attachPresenterObserver. Fragment overloads pass
 * childFragmentManager and activity overloads pass supportFragmentManager. The private helper
 * finds or adds a UI-less PresenterLifecycleFragment by tag and refuses a saved state key already
 * in use. It then registers a LifecyclePresenterObserver both in that fragment's map and on the
 * owner's lifecycle. Self-bound overloads use the receiver as host and view, and the plural
 * overloads loop over key/presenter pairs.
 */
package com.melsanor.apputils.appcompat.mvp

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.melsanor.apputils.common.mvp.Presenter
import com.melsanor.apputils.common.mvp.PresenterView

@Deprecated(
    message = "Replace with bindToPresenterLifecycle",
    replaceWith = ReplaceWith(
        expression = "bindPresenterToLifecycle(presenter)",
        imports = ["com.melsanor.apputils.appcompat.mvp.bindPresenterToLifecycle"]
    )
)
/**
 * The receiver is both the lifecycle host and the view, so this forwards with the receiver in both
 * roles and the helper's default saved state key.
 */
fun <V, P> V.manageLifecycleOf(presenter: P) where V : Fragment, V : PresenterView, P : Presenter<in V> =
    manageLifecycleOf(presenter, this)

@Deprecated(
    message = "Replace with bindToPresenterLifecycle",
    replaceWith = ReplaceWith(
        expression = "bindPresenterToLifecycle(presenter, savedStateKey = savedStateKey)",
        imports = ["com.melsanor.apputils.appcompat.mvp.bindPresenterToLifecycle"]
    )
)
fun <V, P> V.manageLifecycleOf(presenter: P, savedStateKey: String) where V : Fragment, V : PresenterView, P : Presenter<in V> =
    manageLifecycleOf(presenter, this, savedStateKey)

@Deprecated(
    message = "Use bindPresenterToLifecycle or bindPresenterToLifecycle",
    replaceWith = ReplaceWith(
        expression = "bindPresenterToLifecycle(presenter, presenterView)",
        imports = ["com.melsanor.apputils.appcompat.mvp.bindPresenterToLifecycle"]
    )
)
/**
 * No key is passed here, so the helper's default applies; a second keyless presenter on the same
 * fragment fails the duplicate check.
 */
fun <V, P> Fragment.manageLifecycleOf(presenter: P, presenterView: V) where V : PresenterView, P : Presenter<in V> =
    attachPresenterObserver(childFragmentManager, this, presenter, presenterView)

@Deprecated(
    message = "Use bindPresenterToLifecycle or bindPresenterToLifecycle",
    replaceWith = ReplaceWith(
        expression = "bindPresenterToLifecycle(presenter, presenterView, savedStateKey = savedStateKey)",
        imports = ["com.melsanor.apputils.appcompat.mvp.bindPresenterToLifecycle"]
    )
)
fun <V, P> Fragment.manageLifecycleOf(presenter: P, presenterView: V, savedStateKey: String) where V : PresenterView, P : Presenter<in V> =
    attachPresenterObserver(childFragmentManager, this, presenter, presenterView, savedStateKey)

@Deprecated(
    message = "This function will be removed without replacement"
)
/**
 * Pairs are attached in array order. If a key repeats, the later call throws IllegalStateException
 * from the helper while earlier pairs stay attached.
 */
fun <V, P> Fragment.manageLifecyclesOf(presenterView: V, vararg presenters: Pair<String, P>) where V : PresenterView, P : Presenter<in V> {
    if (presenters.isEmpty())
        throw IllegalArgumentException("No presenters given")

    presenters.forEach { (savedStateKey, lifecycle) -> manageLifecycleOf(lifecycle, presenterView, savedStateKey) }
}

@Deprecated(
    message = "Use bindPresenterToLifecycle",
    replaceWith = ReplaceWith(
        expression = "bindPresenterToLifecycle(presenter)",
        imports = ["com.melsanor.apputils.appcompat.mvp.bindPresenterToLifecycle"]
    )
)
fun <V, P> V.manageLifecycleOf(presenter: P) where V : FragmentActivity, V : PresenterView, P : Presenter<in V> =
    manageLifecycleOf(presenter, this)

@Deprecated(
    message = "Use bindPresenterToLifecycle",
    replaceWith = ReplaceWith(
        expression = "bindPresenterToLifecycle(presenter, savedStateKey = savedStateKey)",
        imports = ["com.melsanor.apputils.appcompat.mvp.bindPresenterToLifecycle"]
    )
)
fun <V, P> V.manageLifecycleOf(presenter: P, savedStateKey: String) where V : FragmentActivity, V : PresenterView, P : Presenter<in V> =
    manageLifecycleOf(presenter, this, savedStateKey)

@Deprecated(
    message = "Use bindPresenterToLifecycle",
    replaceWith = ReplaceWith(
        expression = "bindPresenterToLifecycle(presenter, presenterView)",
        imports = ["com.melsanor.apputils.appcompat.mvp.bindPresenterToLifecycle"]
    )
)
/**
 * This passes explicitly the same key string that the helper uses as its default, so keyless
 * fragment and activity calls share one key name, each within its own fragment manager.
 */
fun <V, P> FragmentActivity.manageLifecycleOf(presenter: P, presenterView: V) where V : PresenterView, P : Presenter<in V> =
    attachPresenterObserver(supportFragmentManager, this, presenter, presenterView, "com.melsanor.apputils.PRESENTER_STATE")

@Deprecated(
    message = "Use bindPresenterToLifecycle",
    replaceWith = ReplaceWith(
        expression = "bindPresenterToLifecycle(presenter, presenterView, savedStateKey = savedStateKey)",
        imports = ["com.melsanor.apputils.appcompat.mvp.bindPresenterToLifecycle"]
    )
)
fun <V, P> FragmentActivity.manageLifecycleOf(presenter: P, presenterView: V, savedStateKey: String) where V : PresenterView, P : Presenter<in V> =
    attachPresenterObserver(supportFragmentManager, this, presenter, presenterView, savedStateKey)

@Deprecated(
    message = "This function will be removed without replacement"
)
/**
 * This behaves like the fragment version: an empty vararg throws IllegalArgumentException, and
 * each pair is forwarded with its key.
 */
fun <V, P> FragmentActivity.manageLifecyclesOf(presenterView: V, vararg presenters: Pair<String, P>) where V : PresenterView, P : Presenter<in V> {
    if (presenters.isEmpty())
        throw IllegalArgumentException("No presenters given")

    presenters.forEach { (savedStateKey, lifecycle) -> manageLifecycleOf(lifecycle, presenterView, savedStateKey) }
}

@Deprecated(
    message = "This function will be removed without replacement"
)
/**
 * The receiver acts as the view for every pair. Each pair goes through the self-bound keyed
 * overload, which in turn reaches the helper.
 */
fun <V, P> V.manageLifecyclesOf(vararg presenters: Pair<String, P>) where V : Fragment, V : PresenterView, P : Presenter<in V> {
    if (presenters.isEmpty())
        throw IllegalArgumentException("No presenters given")

    presenters.forEach { (savedStateKey, lifecycle) -> manageLifecycleOf(lifecycle, savedStateKey) }
}

@Deprecated(
    message = "This function will be removed without replacement"
)
fun <V, P> V.manageLifecyclesOf(vararg presenters: Pair<String, P>) where V : FragmentActivity, V : PresenterView, P : Presenter<in V> {
    if (presenters.isEmpty())
        throw IllegalArgumentException("No presenters given")

    presenters.forEach { (savedStateKey, lifecycle) -> manageLifecycleOf(lifecycle, savedStateKey) }
}

private fun attachPresenterObserver(
    fragmentManager: FragmentManager,
    lifecycleOwner: LifecycleOwner,
    presenter: Presenter<*>,
    presenterView: PresenterView,
    savedStateKey: String = "com.melsanor.apputils.PRESENTER_STATE"
) {
    // Get or add the invisible fragment that manages presenter instances for this lifecycle
    var lifecycleFragment = fragmentManager.findFragmentByTag("com.melsanor.apputils:PresenterLifecycleFragment") as PresenterLifecycleFragment?
    if (lifecycleFragment == null) {
        // A new helper fragment is created only when none is registered under the tag in this
        // fragment manager, so all presenters of one host share a single map.
        lifecycleFragment = PresenterLifecycleFragment()
        // commitNow adds the fragment synchronously, so the next call finds it by tag. With an
        // asynchronous commit, a quick second call would create another helper, and its map would
        // not see keys stored in the first.
        fragmentManager.beginTransaction()
            .add(lifecycleFragment, "com.melsanor.apputils:PresenterLifecycleFragment")
            .commitNow()
    }

    // Make sure we don't already have a presenter with these saved state key or this instance
    val hasPresenterWithGivenKey = lifecycleFragment.lifecycleObservers.containsKey(savedStateKey)
    // check throws IllegalStateException when the key is taken. Example: presenter A under "k",
    // then A again under "k", gives the "twice" message, while B under "k" gives the key message.
    // The same instance under a different key passes this check.
    check(!hasPresenterWithGivenKey) {
        if (lifecycleFragment.lifecycleObservers[savedStateKey]?.presenter === presenter)
            "The same presenter cannot be added twice"
        else
            "There is already a presenter with the saved state key '$savedStateKey'. Please specify another saved state key."
    }

    // The map entry lets later calls detect key conflicts. Adding the observer to the lifecycle
    // makes it receive events up to the owner's current state, as Lifecycle does for newly added
    // observers.
    PresenterLifecycleFragment
        .LifecyclePresenterObserver(presenter, presenterView, savedStateKey)
        .also { lifecycleFragment.lifecycleObservers[savedStateKey] = it }
        .also { lifecycleOwner.lifecycle.addObserver(it) }
}
