/*
 * Drives the profile overview screen. When started, it forwards every view model the model's flow
 * emits to the view through a ViewModelCollector, and it logs a screen view chosen by login state.
 * A click on more statistics reads the current view model once to log its figures. A separate
 * coroutine may then open the max parcel limit overlay a single time. Bottom navigation visibility
 * is delegated to the model, and detaching shows it again.
 */
package com.zendeno.profile.statistics.overview.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.startedScope
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.analytics.log
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@FragmentScoped
class ProfileOverviewPresenterImpl @Inject constructor(
    model: ProfileOverviewModel,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
) : BasePresenter<ProfileOverviewView, ProfileOverviewModel>(model), ProfileOverviewPresenter {

    override fun onStarted() {
        super.onStarted()
        // collect suspends this coroutine until the flow completes, so the login logging below
        // needs its own launch to run alongside it.
        startedScope.launch {
            model
                .viewModel
                .collect(ViewModelCollector(this@ProfileOverviewPresenterImpl))
        }

        startedScope.launch {
            if (encryptedPreferencesRepository.isLoggedIn()) {
                log(AnalyticsScreenView.ProfileOverviewLoggedIn)
            } else {
                log(AnalyticsScreenView.ProfileOverviewLoggedOut)
            }
        }
    }

    override fun onMoreStatisticsClicked() {
        startedScope.launch {
            // first() reads one value and stops, without holding a collection open.
            with(model.viewModel.first()) {
                // The weight is truncated, not rounded, by toInt: 3.9 is logged as 3.
                ProfileAnalytics.logMoreStatisticsClicked(
                    incoming = numberOfReceiving,
                    outgoing = numberOfSent,
                    averagePickupTime = averagePickupTime,
                    carriedHome = totalWeightOfPickedUpItems.toInt(),
                    numServicePoint = deliveriesToServicePoints,
                    numHome = deliveriesToHome,
                    numMailBox = deliveriesToMailbox,
                    numTotal = allDeliveries,
                )
            }
        }
        // The overlay opens only if it has not been seen and the limit is reached. It is marked as
        // seen only after it has been opened.
        startedScope.launch {
            with(model) {
                if (hasSeenMaxParcelLimitOverlay()) return@launch
                if (isMaxParcelLimitReached().not()) return@launch
                // The view is taken before the view model is read
                view.openMaxParcelLimitOverlay(
                    model.viewModel.first().averagePickupTime,
                    model.viewModel.first().totalWeightOfPickedUpItems,
                )
                markMaxParcelLimitOverlayAsSeen()
            }
        }
    }

    override fun hideBottomNavigation() {
        model.hideBottomNavigation()
    }

    override fun showBottomNavigation() {
        model.showBottomNavigation()
    }

    override fun onDetached() {
        super.onDetached()
        // This restores navigation that may have been hidden while the screen was shown.
        showBottomNavigation()
    }
}
