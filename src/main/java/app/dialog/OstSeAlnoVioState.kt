/*
 * Immutable dialog snapshot; its defaults, service-point printing with nothing loaded, form the
 * view model's initial state.
 */
package app.dialog

import android.net.Uri
import alnovio.PrintMethod

data class OstSeAlnoVioState(
    val type: PrintMethod = PrintMethod.PrintAtServicePoint,
    val data: AlnoVioData? = null,
    val isLoading: Boolean = false,
    val errorDialog: ErrorDialogData? = null,
    val saveToGooglePlayUri: Uri? = null
)
