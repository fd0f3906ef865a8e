/*
 * Turns network connectivity changes into the banner shown on the conversation. It reads the
 * current banner and the business hours from the view model to choose between reconnecting,
 * outside business hours, disconnected and no banner.
 */
package com.salesforce.android.smi.ui

import com.salesforce.android.smi.common.internal.util.NetworkConnectivityStatus
import com.salesforce.android.smi.ui.internal.conversation.BannerType

/**
 * A lambda to be called with the current network status.
 */
internal class ConversationFragmentNetworkStatusLambda(private val fragment: ConversationFragment) : suspend (NetworkConnectivityStatus) -> Unit {
    override suspend fun invoke(networkStatus: NetworkConnectivityStatus) {
        when (networkStatus) {
            NetworkConnectivityStatus.Connected -> {
                // Reconnecting is shown only when the current banner is the disconnected one.
                // Otherwise, known closed hours take precedence, and null business hours fall
                // through to no banner.
                if (fragment.conversationViewModel.bannerType.value == BannerType.NetworkDisconnected) {
                    fragment.conversationViewModel.setBannerType(BannerType.NetworkReconnecting)
                } else if (fragment.conversationViewModel.businessHours.value?.isWithinBusinessHours() == false) {
                    fragment.conversationViewModel.setBannerType(BannerType.OutsideBusinessHours)
                } else {
                    fragment.conversationViewModel.setBannerType(BannerType.None)
                }
            }
            // Unknown clears any banner, including a disconnected one.
            NetworkConnectivityStatus.Unknown -> {
                fragment.conversationViewModel.setBannerType(BannerType.None)
            }
            NetworkConnectivityStatus.Offline -> {
                fragment.conversationViewModel.setBannerType(BannerType.NetworkDisconnected)
            }
            else -> {}
        }
    }
}
