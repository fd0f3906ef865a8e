/*
 * Wraps a no-argument callback as a TextView editor-action listener, so a field runs it when the
 * keyboard's done action fires.
 */
package com.zendeno.tracking.experiencefeedback

import android.view.KeyEvent
import android.widget.TextView
import android.view.inputmethod.EditorInfo

internal class DoneActionListener(private val onDone: () -> Unit) : TextView.OnEditorActionListener {
    // Consumes every editor action; only "done" triggers the callback
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onDone()
        }
        // Returning true marks the action handled, so the TextView's default handling never runs.
        return true
    }
}
