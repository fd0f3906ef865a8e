/*
 * Builds the bottom tab bar's state streams from injected holders and repositories, and clears the
 * cart state and the product cache. The profile badge flow checks first that Dorvelix is enabled
 * and that the account has levelled up. It then uses the latest agreement, and falls back to
 * collecting all agreements if the latest has no id. It emits null whenever no termination
 * applies. The empty-state checks combine a stored preference with the redesign flag, both as a
 * flow and as a one-shot suspend call.
 */
package com.zendeno.main.mvp

import com.zendeno.common.views.BottomTabVisibilityStateHolder
import com.zendeno.main.BottomTabNavigator
import com.zendeno.ost.common.repositories.OstProductRepository
import com.zendeno.ost.common.stateholder.OstStateHolder
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.LevelUpRepositoryImpl
import com.zendeno.profile.dorvelix.preferences.domain.IsDorvelixEnabledUseCase
import com.zendeno.profile.dorvelix.repository.DorvelixRepository
import com.zendeno.profile.dorvelix.repository.Terminated
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.supportchat.messaginginapp.SupportChatHolder
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

@FragmentScoped
internal class BottomTabModelImpl @Inject constructor(
    bottomTabVisibilityStateHolder: BottomTabVisibilityStateHolder,
    bottomTabNavigator: BottomTabNavigator,
    supportChatHolder: SupportChatHolder,
    private val ostStateHolder: OstStateHolder,
    private val ostProductRepository: OstProductRepository<*>,
    private val preferencesRepository: PreferencesRepository,
    private val dorvelixRepository: DorvelixRepository,
    private val isDorvelixEnabled: IsDorvelixEnabledUseCase,
    private val leveledUpRepository: LevelUpRepositoryImpl,
    internal val commonPreferences: CommonPreferences,
) : BottomTabModel {

    /**
     * True only when the stored preference is set and the redesign flag is off. The flag is read
     * from commonPreferences on each preferences emission, so a change to the flag alone triggers
     * no emission.
     */
    override val shouldShowTrackingEmptyStateFlow: Flow<Boolean> = preferencesRepository
        .preferencesFlow.map { preferences ->
            preferences.isTrackingGlobalEmptyState && !commonPreferences.appRedesignEnabled
        }
    override val bottomTabVisibilityStateFlow = bottomTabVisibilityStateHolder.bottomTabVisibilityFlow
    override val bottomTabFlow = bottomTabNavigator.bottomTabFlow
    /**
     * The badge shows only while the Dorvelix agreement has a termination; a null value means
     * no badge.
     */
    override val shouldShowProfileTabBadgeFlow = createTerminatedAgreementFlow()
        .map { terminated -> terminated.isTerminated() }
    override val shouldShowSupportTabBadgeFlow = supportChatHolder.hasUnreadConversationsFlow()

    // Emits the termination of the user's Dorvelix agreement, or null when there is none to show.
    private fun createTerminatedAgreementFlow() = flow<Terminated?> {
        val isVerifiedAccount = leveledUpRepository.isUserLevelledUpWithTelriTra()
        val isDorveLixHidden = !isDorvelixEnabled()
        // Returns before any repository call: if Dorvelix is hidden or the account has not
        // levelled up, the flow emits a single null and completes.
        if (isDorveLixHidden || !isVerifiedAccount) return@flow emit(null)

        val latestAgreement = dorvelixRepository.latestAgreement()
        // A non-empty id means a latest agreement exists, so its termination is emitted once.
        // Otherwise each emission of agreements() goes through AgreementTerminatedCollector, and
        // errors become null.
        if (latestAgreement.agreement.id.isNotEmpty()) {
            return@flow emit(latestAgreement.terminated)
        }

        dorvelixRepository.agreements().collect(AgreementTerminatedCollector(this))
    }

    internal fun Terminated?.isTerminated() = this != null

    /**
     * Applies the same rule as shouldShowTrackingEmptyStateFlow to a single snapshot of the
     * current preferences.
     */
    override suspend fun isGlobalEmptyState(): Boolean {
        val preferences = preferencesRepository.currentPreferences()
        val isTrackingGlobalEmptyState =
            preferences.isTrackingGlobalEmptyState && !commonPreferences.appRedesignEnabled
        return when (isTrackingGlobalEmptyState) {
            true -> {
                true
            }
            false -> {
                false
            }
        }
    }

    override fun clearOstState() {
        ostStateHolder.resetCartState()
        ostProductRepository.clearProductsCache()
    }
}
