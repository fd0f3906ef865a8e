/*
 * Builds the ordered BigBox onboarding pages from BigBoxOnboardingData and sends the finish
 * callbacks on to the hosting activity. Door-code flows get an extra room-entry page and
 * door-specific analytics screens. A registration page is added only when registration is required
 * and a register type is present. listOfNotNull drops the skipped pages, so the list holds three
 * to five pages.
 */
package com.zendeno.tutorial.bigbox

import android.os.Bundle
import app.analytics2.AnalyticsScreen
import com.zendeno.common.fonts.primaryText
import com.zendeno.tutorial.bigbox.R.string as StringIds
import com.zendeno.tutorial.TutorialPage
import com.zendeno.tutorial.TutorialParent
import com.zendeno.tutorial.sydatix.BoxTutorialRegisterFragment
import com.zendeno.tutorial.bigbox.R.drawable as GraphicsDrawables
import com.zendeno.tutorial.sydatix.ParcelLockerBrand
import com.zendeno.tutorial.sydatix.BoxTutorialRegisterType

class BigBoxOnboardingFragment : BigBoxBaseFragment() {

    companion object Factory {
        fun newInstance(data: BigBoxOnboardingData) = BigBoxOnboardingFragment().apply {
            arguments = Bundle().apply {
                putParcelable("key_data", data)
            }
        }
    }

    private val data: BigBoxOnboardingData by lazy {
        // The !! fails if the fragment was not built by newInstance.
        requireArguments().getParcelable<BigBoxOnboardingData>("key_data")!!
    }

    override fun finishWithFailure() {
        (activity as TutorialParent).finishWithFailure()
    }

    override fun finishWithSuccess() {
        (activity as TutorialParent).finishWithSuccess()
    }

    /**
     * Example: isDoorCode false, requiresRegistration true and registerType Email give four pages,
     * with screens BigBoxOnboarding1, BigBoxOnboarding2, BigBoxOnboarding3 and
     * BigBoxOnboardingRegisterEmail.
     */
    override suspend fun tutorialPages(): List<TutorialPage> {
        // The first description uses senderName, or the shipment id when there is no sender.
        return listOfNotNull(
            TutorialPage.DefaultLayout(
                screenView = if (data.isDoorCode) AnalyticsScreen.BigBoxOnboardingDoor1 else AnalyticsScreen.BigBoxOnboarding1,
                illustrationRes = GraphicsDrawables.graphics_bigbox_1,
                title = getString(StringIds.jalleVan_pickUpAtJalleVan_label),
                desc = primaryText(requireContext(),
                    getString(
                        StringIds.jalleVan_onboardingPickUpShort_text,
                        data.senderName ?: data.shipmentId.id,
                        data.servicePointName
                    )
                )
            ),
            TutorialPage.DefaultLayout(
                screenView = if (data.isDoorCode) AnalyticsScreen.BigBoxOnboardingDoor2 else AnalyticsScreen.BigBoxOnboarding2,
                illustrationRes = GraphicsDrawables.graphics_bigbox_2,
                title = getString(StringIds.general_identifyWithBankId_label),
                desc = getString(StringIds.jalleVan_onboardingBankID_text)
            ),
            if (data.isDoorCode) {
                // Room-entry page, shown only for door-code pickups.
                TutorialPage.DefaultLayout(
                    screenView = AnalyticsScreen.BigBoxOnboarding3,
                    illustrationRes = GraphicsDrawables.graphics_bigbox_door,
                    title = getString(StringIds.jalleVan_onboardingEnterRoom_label),
                    desc = getString(StringIds.jalleVan_onboardingEnterRoom_text)
                )
            } else {
                null // skip this page for non doorcode
            },
            TutorialPage.DefaultLayout(
                screenView = if (data.isDoorCode) AnalyticsScreen.BigBoxOnboardingDoor4 else AnalyticsScreen.BigBoxOnboarding3,
                illustrationRes = GraphicsDrawables.graphics_bigbox_3,
                title = getString(StringIds.jalleVan_onboardingPickUpParcel_label),
                desc = getString(StringIds.jalleVan_onboardingPickUpParcel_text)
            ),
            run {
                // Copying to a local val lets the null check smart-cast it, so the when and
                // newInstance receive a non-null type.
                val registerType = data.registerType
                // Both conditions must hold; requiresRegistration with a null registerType
                // produces no page.
                if (data.requiresRegistration && registerType != null) {
                    // CustomLayout embeds a ready-made register fragment. The when over
                    // registerType covers every case, so a new type needs its own analytics
                    // screen.
                    TutorialPage.CustomLayout(
                        screenView = when (registerType) {
                            BoxTutorialRegisterType.Email -> AnalyticsScreen.BigBoxOnboardingRegisterEmail
                            BoxTutorialRegisterType.PhoneNumber -> AnalyticsScreen.BigBoxOnboardingRegisterNumber
                            BoxTutorialRegisterType.NumberOrEmail -> AnalyticsScreen.BigBoxOnboardingRegisterNumberOrEmail
                        },
                        fragment = BoxTutorialRegisterFragment.newInstance(data.senderName, data.shipmentId.id, ParcelLockerBrand.BigBox, registerType)
                    )
                } else {
                    null
                }
            },
        )
    }
}
