/*
 * Maps the repository's statistics stream into screen data and passes the parcel-limit check
 * straight through to the repository. The country preference is read again for each emitted value.
 */
package com.zendeno.profile.statistics.statistics.mvp

import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.statistics.repository.ProfileStatistics
import com.zendeno.profile.statistics.repository.ProfileStatisticsRepository
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@FragmentScoped
class ProfileStatisticsModelImpl @Inject constructor(
    private val repository: ProfileStatisticsRepository,
    private val commonPreferences: CommonPreferences,
    private val preferencesRepository: PreferencesRepository,
) :
    ProfileStatisticsModel {

    /**
     * getProfileStatistics is called once, at construction; the mapping runs on each value only
     * while the flow is collected.
     */
    override val viewModel: Flow<ProfileStatisticsViewModel> =
        repository.getProfileStatistics().map { profileStatistics -> profileStatistics.toViewModel() }

    private fun ProfileStatistics.toViewModel(): ProfileStatisticsViewModel {
        val mostDeliveriesTo =
            if (commonPreferences.country.isDenmark())
                emptyList() else topDeliveriesToDestination.take(3)
        return ProfileStatisticsViewModel(
            mostDeliveriesTo,
            topDeliveriesPerSender.take(3)
        )
    }

    override suspend fun isMaxParcelLimitReached(): Boolean = repository.isMaxParcelLimitReached()
}
