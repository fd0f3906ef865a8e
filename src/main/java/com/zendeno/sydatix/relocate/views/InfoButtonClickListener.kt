/*
 * Adapts a no-argument lambda to View.OnClickListener, ignoring the clicked view.
 */
package com.zendeno.sydatix.relocate.views

import android.view.View

internal class InfoButtonClickListener(private val callback: () -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        callback.invoke()
    }
}
