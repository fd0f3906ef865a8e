/*
 * Passes each Boolean emitted by the collected flow to the main repository, recording whether any
 * unvalidated contacts exist.
 */
package com.zendeno.tracking.list.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class UnvalidatedContactsCollector(
    private val viewModel: TrackingListViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleUnvalidatedContacts(value)
    }
    
    suspend fun handleUnvalidatedContacts(hasUnvalidatedContacts: Boolean) {
        viewModel.mainRepository.setHasUnvalidatedContactsAt(hasUnvalidatedContacts)
    }
}
