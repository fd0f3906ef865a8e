package com.zendeno.tracking.details.v2

import kotlinx.coroutines.flow.receiveAsFlow

// Collects the view model's events and handles each one on the main thread.
internal suspend fun eventsCollectCoroutine(fragment: TrackingDetailsFragment2) {
    // receiveAsFlow hands each channel event to a single collector, and collection suspends until
    // the channel closes or the scope is cancelled.
    fragment.viewModel.events.receiveAsFlow().collect(EventCollector(fragment))
}
