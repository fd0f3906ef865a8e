/*
 * Holds the selected dangerous-goods type as one shared StateFlow that starts as null.
 * onSelectType replaces the value, and passing null clears it.
 */
package com.zendeno.ost.dangerousgoods

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
internal class DangerousGoodsStateHolder @Inject constructor() {
    private val mutableTypeFlow = MutableStateFlow<DangerousGoodsType?>(null)
    val typeFlow: StateFlow<DangerousGoodsType?> = mutableTypeFlow

    fun onSelectType(type: DangerousGoodsType?) {
        mutableTypeFlow.value = type
    }
}
