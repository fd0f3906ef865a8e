/*
 * Supplies OnboardingType values as a Flow; obtaining it is a suspend call, so it needs a
 * coroutine.
 */
package com.zendeno.onboardingwatcher.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import kotlinx.coroutines.flow.Flow

interface OnboardingWatcherModel : PresenterModel {
    suspend fun onboardingTypeFlow(): Flow<OnboardingType>
}
