/*
 * Shares the latest ServicePointMap app-wide: update writes it, and each collector of dataFlow
 * gets the current value first, which is null until set.
 */
package com.zendeno.tracking.details.fragment.pickupatservicepointmap

import com.zendeno.tracking.details.fragment.pickupatservicepointmap.mvp.ServicePointMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

@Singleton
class PickupAtServicePointMapStateHolder @Inject constructor() {
    private val mutableDataFlow = MutableStateFlow<ServicePointMap?>(null)
    /**
     * Exposed as a plain Flow so only update can change the value.
     */
    val dataFlow: Flow<ServicePointMap?> = mutableDataFlow

    fun update(data: ServicePointMap?) {
        mutableDataFlow.value = data
    }
}
