/*
 * Forwards a close-button click to a no-argument callback, ignoring the view.
 */
package com.zendeno.tracking.common.ui

import android.view.View

internal class CloseButtonClickListener(
    private val callback: () -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        callback.invoke()
    }
}
