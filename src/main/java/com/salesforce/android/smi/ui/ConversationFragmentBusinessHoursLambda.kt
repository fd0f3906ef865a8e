package com.salesforce.android.smi.ui

import com.salesforce.android.smi.core.data.domain.businessHours.BusinessHoursInfo
import com.salesforce.android.smi.ui.internal.conversation.BannerType

/**
 * A lambda to be called with the updated business hours.
 */
internal class ConversationFragmentBusinessHoursLambda(private val fragment: ConversationFragment) : suspend (BusinessHoursInfo?) -> Unit {
    override suspend fun invoke(businessHours: BusinessHoursInfo?) {
        // Null business hours does nothing here, leaving whatever banner is already shown.
        if (businessHours?.isWithinBusinessHours() == false) {
            // Did we just disconnect? If so, don't replace the message
            if (fragment.conversationViewModel.bannerType.value != BannerType.NetworkDisconnected) {
                fragment.conversationViewModel.setBannerType(BannerType.OutsideBusinessHours)
            }
        }
    }
}
