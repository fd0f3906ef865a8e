/*
 * Content for a more-information dialog; the extra button label and link are optional and default
 * to null.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

import android.net.Uri

internal data class MoreInformation(
    val title: String,
    val description: String,
    val extraButtonLabel: String? = null,
    val extraButtonLink: Uri? = null
)
