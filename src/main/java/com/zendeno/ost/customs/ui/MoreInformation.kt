/*
 * Holds string resource ids for a title, a description and an optional button label, plus the
 * button link.
 */
package com.zendeno.ost.customs.ui

import androidx.annotation.StringRes

data class MoreInformation(
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    @StringRes val extraButtonLabelRes: Int? = null,
    val extraButtonLink: String = ""
)
