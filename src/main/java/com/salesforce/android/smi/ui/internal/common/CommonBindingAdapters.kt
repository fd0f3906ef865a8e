/*
 * Data-binding adapters that layouts use through custom attributes for nullable visibility flags,
 * click lambdas and a URL shown as its host.
 */
package com.salesforce.android.smi.ui.internal.common

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.salesforce.android.smi.core.internal.util.UrlFactory

internal object CommonBindingAdapters {
    @JvmStatic
    @BindingAdapter("visibleOrGone")
    fun visibleOrGone(view: View, isVisible: Boolean?) {
        // A null flag leaves the current visibility as it is, and false takes the view out of the
        // layout.
        isVisible?.let {
            view.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    @JvmStatic
    @BindingAdapter("visibleOrInvisible")
    fun visibleOrInvisible(view: View, isVisible: Boolean?) {
        // Unlike GONE, INVISIBLE keeps the view's space in the layout.
        isVisible?.let {
            view.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        }
    }

    @JvmStatic
    @BindingAdapter("onClick")
    fun onClick(view: View, listener: (() -> Unit)?) {
        // The click listener is set even when the lambda is null, which makes the view clickable
        // with no effect.
        view.setOnClickListener {
            invokeListener(listener, it)
        }
    }

    @JvmStatic
    @BindingAdapter("hostFromUrl")
    fun hostFromUrl(textView: TextView, url: String?) {
        // Shows an empty string when the factory returns null or the URL has no host.
        textView.text = UrlFactory.create(url)?.host ?: ""
    }

    private fun invokeListener(listener: (() -> Unit)?, view: View) {
        listener?.invoke()
    }
}
