/*
 * Holds the payment screen's state, which starts in the loading state with Swish not yet opened
 * and no terminal URI.
 */
package com.zendeno.flex.payment

import android.net.Uri
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState

data class FlexPaymentViewState(
    val loadingScreenViewState: LoadingScreenViewState = initialLoadingState,
    val hasOpenedSwish: Boolean = false,
    val terminalUri: Uri? = null,
    val selectionPaymentResult: SelectionPaymentResult? = null,
)
