package com.salesforce.android.smi.ui.internal.util

import androidx.lifecycle.Observer

/**
 * An [Observer] for [Event]s, simplifying the pattern of checking if the [Event]'s content has
 * already been handled.
 *
 * [onEventUnhandledContent] is *only* called if the [Event]'s contents has not been handled.
 */
internal open class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        // Only the first observer to see an Event receives it; later observers and redeliveries
        // get nothing.
        value.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}
