/*
 * Immutable screen state pairing the printing data with loading, error-dialog and wallet-URI
 * fields.
 */
package dialogs

import android.net.Uri
import com.zendeno.ost.alnovio.OstDkPrintingData

data class OstDkAlnoVioState(
    val data: OstDkPrintingData? = null,
    val isLoading: Boolean = false,
    val errorDialog: ErrorDialogData? = null,
    val saveToGooglePlayUri: Uri? = null,
)
