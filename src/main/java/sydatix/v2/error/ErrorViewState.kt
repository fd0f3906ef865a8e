/*
 * Error screen state: an optional box name plus a title string resource.
 */
package sydatix.v2.error

import androidx.annotation.StringRes

data class ErrorViewState(
    val sydaTixName: String? = null,
    @StringRes val titleStringRes: Int
)
