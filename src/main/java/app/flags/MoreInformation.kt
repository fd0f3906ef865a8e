/*
 * Bundles string resources for a title, description and optional linked extra button.
 */
package app.flags

import androidx.annotation.StringRes

data class MoreInformation(
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    @StringRes val extraButtonLabelRes: Int? = null,
    val extraButtonLink: String = "",
)
