/*
 * Suspendable action run for a tracking list banner; only a ProfileBanner leads the repository to
 * record the profile banner as seen.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.tracking.list.data.TrackingListBanner
import kotlinx.coroutines.CoroutineScope

private class ProfileBannerSeenAction(
  private val banner: TrackingListBanner,
  private val model: TrackingListViewModel,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Any other banner type makes this a no-op.
    if (banner is TrackingListBanner.ProfileBanner) {
      model.mainRepository.markProfileBannerAsSeen()
    }
  }
}
