/*
 * Each constant holds the resource ids that the error screen shows: a title, one or two
 * description strings and an icon. Both constants share the title and first description, and
 * NETWORK adds a second description and a different icon. As an enum it is Serializable, so it can
 * travel in a Bundle.
 */
package com.zendeno.profile.nordelor.nordeLorError.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

enum class ErrorState(
    @StringRes val title: Int,
    @StringRes val descriptionOne: Int,
    @StringRes val descriptionTwo: Int? = null,
    @DrawableRes val iconRes: Int
) {
    GENERIC(
        title = com.zendeno.common.translations.R.string.general_somethingWentWrong_label,
        descriptionOne = com.zendeno.common.translations.R.string.dorvelix_error_generic_error_description_1,
        iconRes = com.zendeno.common.views.R.drawable.ic_large_alert_exclamation_triangle
    ),
    NETWORK(
        title = com.zendeno.common.translations.R.string.general_somethingWentWrong_label,
        descriptionOne = com.zendeno.common.translations.R.string.dorvelix_error_generic_error_description_1,
        descriptionTwo = com.zendeno.common.translations.R.string.dorvelix_error_generic_error_description_2,
        iconRes = com.zendeno.common.loadingscreen.R.drawable.ic_large_wifi_off
    )
}
