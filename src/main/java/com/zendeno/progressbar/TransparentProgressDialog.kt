/*
 * Dialog with a transparent style that shows the progress layout and cannot be cancelled by
 * default, except that a given callback takes over the back press.
 */
package com.zendeno.progressbar

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog

class TransparentProgressDialog @JvmOverloads constructor(
    context: Context,
    private val onBackPressedCallback: (() -> Unit)? = null
) : AppCompatDialog(context, com.zendeno.common.views.R.style.TransparentProgressDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setContentView(R.layout.layout_dialog_progress_bar)
    }

    override fun onBackPressed() {
        // Without a callback, default handling runs; with one, default handling is skipped, since
        // invoke() returns Unit, never null.
        onBackPressedCallback?.invoke() ?: super.onBackPressed()
    }
}
