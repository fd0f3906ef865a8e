/*
 * Reloads the repository when invoked, but only if the banner is a ProfileBanner; null or any
 * other banner state does nothing.
 */
package app.shipment

import app.shipments.list.ProfileBannerState

private class ReloadIfLoaded(
    private val banner: ProfileBannerState?,
    private val viewModel: TrackingListViewModel
) {
    suspend operator fun invoke() {
        if (banner is ProfileBannerState.ProfileBanner) {
            viewModel.mainRepository.reload()
        }
    }
}
