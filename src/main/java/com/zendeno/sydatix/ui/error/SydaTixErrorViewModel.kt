/*
 * Lets error screens disconnect from the box without waiting for it to finish.
 */
package com.zendeno.sydatix.ui.error

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.sydatix.manager.SydatixManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SydaTixErrorViewModel @Inject constructor(
    private val sydatixManager: SydatixManager,
) : ViewModel() {

    /**
     * Returns immediately, and the disconnect runs only as long as viewModelScope stays active.
     */
    fun disconnectFromSydaTix() {
        viewModelScope.launch {
            sydatixManager.disconnect()
        }
    }
}
