/*
 * Turns the repository's profile statistics flow into a flow of screen view models, one per
 * emission.
 */
package com.zendeno.profile.statistics.info.mvp

import com.zendeno.profile.statistics.repository.ProfileStatisticsRepository
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@FragmentScoped
class ProfileInfoModelImpl @Inject constructor(
    repository: ProfileStatisticsRepository,
) : ProfileInfoModel {

    /**
     * Fields are only renamed, not converted. The pickup time stays in days and the weight keeps
     * the unit that the fragment switches to grams when it is under 1.
     */
    override val viewModel: Flow<ProfileInfoViewModel> = repository.getProfileStatistics().map {
        ProfileInfoViewModel(
            numberOfTrackings = it.numTrackings,
            averagePickupTime = it.averagePickupTimeInDays,
            weightOfPickedUpItems = it.totalWeightOfPickedUpItems,
        )
    }
}
