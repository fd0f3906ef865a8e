package app.tracking.prompt

import account.EncryptedPreferencesRepository
import app.preferences.Preferences
import kotlinx.coroutines.flow.first
import profile.delegate.ProfileDelegate
import app.config3.RemoteConfigRepository

suspend fun shouldShowPhonePrompt(
    preferences: Preferences,
    remoteConfig: RemoteConfigRepository,
    store: EncryptedPreferencesRepository,
    delegates: List<ProfileDelegate>?
): Boolean {
    // Check if the prompt is enabled at all
    if (!store.isPhoneNumberPromptEnabled()) return false
    //Check if the delegates have loaded, and if there is a phone number delegate
    if (delegates == null || delegates.filter { it.delegateType == ProfileDelegate.DelegateType.PhoneNumber }.isNotEmpty()) {
        // A null list means delegates are still loading; an existing phone number delegate means
        // there is nothing to prompt for.
        return false
    }

    // Check if the user has already added a phone number using the app
    if (store.getPendingPhoneNumber() != null) return false

    // The remote limit caps how many times the prompt is shown; with a limit of 3, counts 0 to 2
    // show it and 3 stops it.
    val trackingPromptLinkouts = remoteConfig.linkouts.first().phonePromptLimit
    return preferences.trackingPhonePromptSeq < trackingPromptLinkouts
}
