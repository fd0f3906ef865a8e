/*
 * Collects the save and restore callbacks for a Parcelable state; each setter call replaces any
 * earlier block.
 */
package com.melsanor.apputils.common.mvp

import android.os.Parcelable

@StateRestorationDsl
class StateRestoration<P : Parcelable> {
    internal var saveState: (() -> P)? = null
    internal var restoreState: ((P?) -> Unit)? = null

    fun restoreState(block: (P?) -> Unit) {
        restoreState = block
    }

    fun saveState(block: () -> P) {
        saveState = block
    }
}
