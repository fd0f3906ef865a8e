/*
 * Gives the details screen the injected DangerousGoodsStateHolder and re-exposes its typeFlow, the
 * current type, which may be null.
 */
package com.zendeno.ost.dangerousgoods

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
internal class DangerousGoodsDetailsViewModel @Inject constructor(
    val stateHolder: DangerousGoodsStateHolder
) : ViewModel() {

    val typeFlow: StateFlow<DangerousGoodsType?> = stateHolder.typeFlow
}
