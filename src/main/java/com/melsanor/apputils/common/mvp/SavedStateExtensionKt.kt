package com.melsanor.apputils.common.mvp

import android.os.Parcelable

/**
 * Configures the restoring of a [StateRestoration] so that the state is only restored when it is non-null.
 * @param block Callback that is invoked with the saved state. Only invoked with a non-null state.
 */
fun <P : Parcelable> StateRestoration<P>.restoreStateNotNull(block: (P) -> Unit) {
    // A null saved state, as on a first launch, skips the block entirely.
    restoreState { saved ->
        if (saved != null) {
            block(saved)
        }
    }
}

/**
 * Installs a [StateRestorationExtension] under [key], configured by [block].
 * [block] must call both saveState and restoreState, otherwise an [IllegalArgumentException] is thrown.
 */
fun <P : Parcelable> BasePresenter<*, *>.stateRestoration(
    key: String = "com.melsanor.apputils.common.mvp.SavedState",
    block: StateRestoration<P>.() -> Unit
) {
    // Both callbacks are checked before install, so a misconfigured block never leaves a
    // half-installed extension.
    val restoration = StateRestoration<P>().apply(block)
    install(
        StateRestorationExtension(
            key,
            requireNotNull(restoration.saveState) { "You must call saveState" },
            @Suppress("UNCHECKED_CAST")
            (requireNotNull(restoration.restoreState) { "You must call restoreState" } as (Parcelable?) -> Unit),
        )
    )
}
