/*
 * Builds the view state for a migration intro banner by merging three flows: an intro image chosen
 * once from the stored UUID, the auth button the user last tapped, and the subscription status.
 * The button callbacks only record the selected action, and the combined state routes it to the
 * logged-in or not-logged-in slot. A separate callback stores that the last-call modal was seen.
 */
package com.zendeno.profile.collomigration.colloMigrationBannerIntro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import gq.ColloMigrationBannerIntroViewState
import ig.ProfileGraphics
import java.util.UUID
import jg.ProfileNavigation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking
import xg.PreferencesRepository
import yf.SubscriptionRepository

class ColloMigrationBannerIntroViewModel(
    private val preferencesRepository: PreferencesRepository,
    subscriptionRepository: SubscriptionRepository,
) : ViewModel() {

    // Picks one of two intro images depending on the parity of the stored UUID
    private val imageResFlow: StateFlow<Int> =
        flow {
            val uuid = preferencesRepository.getUuid()
            // UUID.fromString throws on a malformed string. Kotlin's Long remainder keeps the
            // sign, so negative odd bits give -1, which is still non-zero: bits 5 or -3 pick
            // intro_2, and bits 4 pick intro_1.
            val resId = if (UUID.fromString(uuid).leastSignificantBits % 2 != 0L) {
                ProfileGraphics.graphics_profile_intro_2
            } else {
                ProfileGraphics.graphics_profile_intro_1
            }

            emit(resId)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, ProfileGraphics.graphics_profile_intro_1)

    private val selectedAction = MutableStateFlow<ProfileNavigation.AuthAction?>(null)

    /**
     * combine waits until every source has emitted once, so the default state is exposed until
     * then. Example: not subscribed with Login selected gives notLoggedInAction = Login and
     * loggedInAction = null, and with no selection both are null.
     */
    val viewStateFlow = combine(
        imageResFlow,
        selectedAction,
        subscriptionRepository.isSubscribed(),
    ) { resId, action, isSubscribed ->
        ColloMigrationBannerIntroViewState(
            imageResId = resId,
            loggedInAction = if (isSubscribed && action != null) action else null,
            notLoggedInAction = if (isSubscribed || action == null) null else action,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ColloMigrationBannerIntroViewState())

    fun markLastCallColloModalAsSeen(isChecked: Boolean) {
        // Blocks the calling thread until the preference write finishes. An unchecked box writes
        // nothing, so a previously stored true is never cleared.
        runBlocking {
            if (!isChecked) return@runBlocking
            preferencesRepository.updatePreferences {
                it.copy(hasSeenLastCallColloModal = true)
            }
        }
    }

    fun onSignUpClicked() {
        selectedAction.value = ProfileNavigation.AuthAction.SignUp
    }

    fun onLoginClicked() {
        selectedAction.value = ProfileNavigation.AuthAction.Login
    }
}
