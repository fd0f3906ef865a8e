/*
 * Content for a more-information view; the extra button label and link are optional and default to
 * null.
 */
package app.navigation.choice

import android.net.Uri

data class MoreInformation(
    val title: String,
    val description: String,
    val extraButtonLabel: String? = null,
    val extraButtonLink: Uri? = null,
)
