/*
 * Writes each Boolean emitted by the collected flow to the view model's main repository through
 * setHasUnvalidatedContactsAt, unchanged.
 */
package com.zendeno.tracking.list.v2

import kotlinx.coroutines.flow.FlowCollector

internal class ContactsValidationCollector(
    private val viewModel: TrackingListViewModel2,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.mainRepository.setHasUnvalidatedContactsAt(value)
    }
}
