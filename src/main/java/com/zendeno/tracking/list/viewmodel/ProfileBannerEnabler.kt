/*
 * Marks the profile banner dismissed in a copied preferences; a null banner stays null.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.common.preferences.Preferences

object ProfileBannerEnabler {
    fun withProfileBannerEnabled(prefs: Preferences) = prefs.copy(
        profileBanner = prefs.profileBanner?.copy(hasBeenDismissed = true)
    )
}
