/*
 * Drops repeated clicks. A flag shared by every listener instance is cleared on an accepted click,
 * and a task posted to the main dispatcher sets it again. The callback runs only if the lifecycle
 * has reached minState.
 */
package com.melsanor.apputils.common.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Dispatchers
import kotlin.PublishedApi
import kotlin.coroutines.EmptyCoroutineContext

@PublishedApi // used by inline functions
internal class DebouncedClickListener(
    private val lifecycle: Lifecycle,
    private val minState: Lifecycle.State,
    private val callback: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (canClick) {
            canClick = false
            // The reset runs after main-thread work that is already queued, so clicks delivered
            // before it, on any listener, are ignored.
            Dispatchers.Main.dispatch(EmptyCoroutineContext, Runnable { resetClick() })
            if (lifecycle.currentState >= minState) {
                callback(v)
            }
        }
    }

    companion object {
        private var canClick: Boolean = true
            private set
        private fun resetClick() { canClick = true }
    }
}
