/*
 * Holds the view model's own UI fields, which are everything in the screen state except the
 * printing data.
 */
package dialogs

import android.net.Uri

internal data class OstDkAlnoVioViewData(
    val isLoading: Boolean = false,
    val errorDialog: ErrorDialogData? = null,
    val saveToGooglePlayUri: Uri? = null,
)
