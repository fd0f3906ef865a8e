/*
 * Builds a custom bottom bar for adding a parcel. make inflates the snackbar_add_parcel layout
 * into the parent that findParent picks, sets the message text and wires the action click. It then
 * hands the view to BaseTransientBottomBar with a callback that fades the content in and out.
 */
package com.zendeno.tracking.search.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import com.zendeno.tracking.search.R

class AddParcelSnackbar(
    parent: ViewGroup,
    content: View,
    contentViewCallback: ContentViewCallback,
) : BaseTransientBottomBar<AddParcelSnackbar>(parent, content, contentViewCallback) {

    companion object {

        fun make(view: View, message: String, actionCallback: () -> Unit): AddParcelSnackbar {
            // findParent returns a CoordinatorLayout or the window content frame, else the
            // outermost FrameLayout on the way up; null means no FrameLayout was found at all.
            val parentView = findParent(view) ?: throw IllegalStateException("Cannot find parent of view")
            val contentView = LayoutInflater.from(view.context).inflate(R.layout.snackbar_add_parcel, parentView, false)

            // The !! makes a layout without these ids fail at make time, not when the bar is
            // shown.
            contentView.findViewById<TextView>(R.id.snackbar_text)!!.text = message
            contentView.findViewById<View>(R.id.snackbar_action)!!.setOnClickListener { actionCallback() }

            return AddParcelSnackbar(
                parent = parentView,
                content = contentView,
                contentViewCallback = object : ContentViewCallback {
                    // Alpha is reset before animating, so the fade always runs from 0 to 1 with
                    // the delay and duration the base bar passes in.
                    override fun animateContentIn(delay: Int, duration: Int) {
                        contentView.alpha = 0f
                        contentView.animate().alpha(1f).setDuration(duration.toLong())
                            .setStartDelay(delay.toLong()).start()
                    }

                    override fun animateContentOut(delay: Int, duration: Int) {
                        contentView.alpha = 1f
                        contentView.animate().alpha(0f).setDuration(duration.toLong())
                            .setStartDelay(delay.toLong()).start()
                    }
                }
            ).apply {
                // The bar stays until dismissed in code; the action listener only calls
                // actionCallback and does not hide it.
                duration = LENGTH_INDEFINITE
            }
        }
    }
}
