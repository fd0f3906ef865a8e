/*
 * Decides whether a logged-in user should be asked to add a phone number. When a number is already
 * known but the prompt was never dismissed, it records a dismissal time instead, so later calls
 * return false straight from that stored value.
 */
package com.zendeno.tracking.list.prompt

import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.profile.manageaccount.DelegateList
import org.threeten.bp.Instant

suspend fun shouldShowPromptPhone(
    preferences: Preferences,
    preferencesRepo: PreferencesRepository,
    encryptedPreferencesRepo: EncryptedPreferencesRepository,
    delegates: List<DelegateList.ProfileDelegate>?
): Boolean {

    // A logged-out user is never prompted, and the check stops before any preference is written.
    if (!encryptedPreferencesRepo.isLoggedIn()) return false

    // A null delegate list also returns false without writing, unlike an empty list, which carries
    // on to the stored-phone check.
    if (delegates == null) return false

    // One PhoneNumber delegate is enough; with an empty list this is false, so the stored
    // userPhone decides.
    val userHasNumberInProfile = delegates.filter {
        it.delegateType == DelegateList.ProfileDelegate.DelegateType.PhoneNumber
    }.any()
    val phoneNumberProvided = userHasNumberInProfile || encryptedPreferencesRepo.userPhone() != null
    val promptDismissed = preferences.promptPhoneDismissedAtInstant != null

    // Example: not dismissed and no number gives true; a number present gives false.
    val promptPhone = !promptDismissed && !phoneNumberProvided
    // A number is already known, so the prompt is marked as dismissed and not shown again
    if(phoneNumberProvided && !promptDismissed) preferencesRepo.update { prefs ->
        prefs.copy(promptPhoneDismissedAtInstant = Instant.now())
    }

    return promptPhone
}
