/*
 * Screen state that starts on the loading view, with hasOpenedSwish false and no terminal URI or
 * payment result.
 */
package app.flags3

import android.net.Uri
import app.loadingscreen2.LoadingScreenViewState
import com.zendeno.flex.payment.SelectionPaymentResult

internal data class FlexPaymentViewState(
    val loadingScreenViewState: LoadingScreenViewState = loadingState,
    val hasOpenedSwish: Boolean = false,
    val terminalUri: Uri? = null,
    val selectionPaymentResult: SelectionPaymentResult? = null,
)
