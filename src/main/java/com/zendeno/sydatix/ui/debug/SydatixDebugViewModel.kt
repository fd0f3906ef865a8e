/*
 * A Hilt-injected view model with no state of its own. It hands each event chosen in the debug
 * screen straight to ObletiaWrapperProxy.
 */
package com.zendeno.sydatix.ui.debug

import androidx.lifecycle.ViewModel
import com.zendeno.sydatix.manager.sesamwrapper.ObletiaWrapperProxy
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SydatixDebugViewModel @Inject constructor(
    private val obletiaWrapperProxy: ObletiaWrapperProxy
) : ViewModel() {

    fun setEvent(event: SydaTixHardwareEvent) {
        obletiaWrapperProxy.setSydaTixHardwareEvent(event)
    }
}
