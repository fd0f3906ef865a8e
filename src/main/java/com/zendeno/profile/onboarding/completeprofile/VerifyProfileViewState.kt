/*
 * Groups the string and drawable resource ids for the verify-profile section, chosen per country.
 */
package com.zendeno.profile.onboarding.completeprofile

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class VerifyProfileViewState(
    @StringRes val identifyWithStringRes: Int,
    @StringRes val verifyTitleStringRes: Int,
    @StringRes val verifyTextStringRes: Int,
    @DrawableRes val verifyDrawableRes: Int
)
