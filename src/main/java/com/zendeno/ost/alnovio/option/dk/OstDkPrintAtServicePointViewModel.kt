/*
 * Merges the printing data from OstDkPrintingStateHolder with three local flows (loading, error
 * dialog, pending pass URI) into one OstDkAlnoVioState, held in viewModelScope from creation on.
 * The Google Pay click reads the cart id from the last merged printing data and fetches the pass
 * URI. It then sets either the error dialog or the URI, which the screen must clear again through
 * onDismissClicked and onSavedToGooglePlay.
 */
package com.zendeno.ost.alnovio.option.dk

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.ost.alnovio.OstDkPrintingData
import com.zendeno.ost.alnovio.OstDkPrintingStateHolder
import com.zendeno.ost.common.analytics.OstFlurryUtils
import com.zendeno.ost.common.repositories.OstOrdersRepository
import com.zendeno.ost.data.OstSeOrderItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Print at a service point for a Danish order: shows the order's QR code (from the printing data
 * the order screen put in OstDkPrintingStateHolder) and adds the order's pass to Google Pay.
 */
@HiltViewModel
internal class OstDkPrintAtServicePointViewModel @Inject constructor(
    private val stateHolder: OstDkPrintingStateHolder,
    private val repository: OstOrdersRepository<OstSeOrderItem>,
) : ViewModel() {

    private val isLoading = MutableStateFlow(false)
    private val errorDialog = MutableStateFlow<ErrorDialogData?>(null)
    private val saveToGooglePlayUri = MutableStateFlow<Uri?>(null)
    /**
     * Copy of the last printing data seen by combine, so a click can read it without collecting.
     * It stays null until the holder has emitted, and because sharing is eager it is kept current
     * even when nothing collects stateFlow.
     */
    private var printingData: OstDkPrintingData? = null

    /**
     * combine emits only after each source has emitted once, so the leading null lets a state
     * appear without waiting on the holder.
     */
    val stateFlow: StateFlow<OstDkAlnoVioState> = combine(
        stateHolder.stateFlow.onStart<OstDkPrintingData?> { emit(null) },
        isLoading,
        errorDialog,
        saveToGooglePlayUri,
    ) { data, loading, error, uri ->
        printingData = data
        OstDkAlnoVioState(data = data, isLoading = loading, errorDialog = error, saveToGooglePlayUri = uri)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, OstDkAlnoVioState())

    fun onAddToGooglePayClicked() {
        // Without printing data, and so without a cart id, the click does nothing.
        val cartId = printingData?.cartId ?: return
        viewModelScope.launch {
            // Loading is cleared after either result.
            isLoading.value = true
            when (val result = repository.getGooglePayUri(cartId)) {
                is Either.Error -> {
                    log(result.value, "Add to google play failed")
                    errorDialog.value = ErrorDialogData(isNetworkError = result.value.isNetworkError)
                }
                is Either.Success -> {
                    // The wallet event is logged only when a pass URI came back.
                    OstFlurryUtils.logAddToWallet()
                    // Held until the screen hands it to Google Pay and calls onSavedToGooglePlay.
                    saveToGooglePlayUri.value = result.value
                }
            }
            isLoading.value = false
        }
    }

    fun onSavedToGooglePlay() {
        // Clearing it stops the state from offering the same pass again.
        saveToGooglePlayUri.value = null
    }

    fun onDismissClicked() {
        errorDialog.value = null
    }
}
