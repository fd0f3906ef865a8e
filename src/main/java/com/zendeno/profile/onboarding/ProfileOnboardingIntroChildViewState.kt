/*
 * Optional resource IDs for the intro image, title and text; a null leaves that view unchanged.
 */
package com.zendeno.profile.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ProfileOnboardingIntroChildViewState(
    @DrawableRes val imageRes: Int? = null,
    @StringRes val title: Int? = null,
    @StringRes val text: Int? = null,
)
