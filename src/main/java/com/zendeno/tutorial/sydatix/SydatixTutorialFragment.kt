/*
 * Builds the onboarding pages for a parcel-locker tutorial shown inside an activity that
 * implements TutorialParent. newInstance packs a Parcelable SydatixTutorialData and an owner flag
 * into the fragment arguments, and lazy properties read them back on first access. tutorialPages
 * turns the tutorial type, the owner flag and the registration fields into four fixed pages plus
 * an optional registration page, picking an analytics screen per locker type. onResume records in
 * CommonPreferences that onboarding for that type has been shown, and both finish callbacks hand
 * control back to the host activity.
 */
package com.zendeno.tutorial.sydatix

import app.analytics2.AnalyticsScreen
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.zendeno.data.ShipmentId
import com.zendeno.tutorial.TutorialPage
import com.zendeno.tutorial.TutorialParent
import javax.inject.Inject
import com.zendeno.tutorial.sydatix.R.drawable as DrawableResourceId
import dagger.hilt.android.AndroidEntryPoint
import com.zendeno.tutorial.sydatix.BoxTutorialRegisterType
import com.zendeno.tutorial.sydatix.BoxTutorialType as TutorialType
import com.zendeno.tutorial.sydatix.R.string as StringIds
import com.zendeno.preferences.CommonPreferences

@AndroidEntryPoint
class SydaTixTutorialFragment : Hilt_SydaTixTutorialFragment() {
    /**
     * Reads the data only on first access, so the arguments must be set first. API 33 and above
     * uses the typed getParcelable, and older versions use a safe cast. The final !! throws if the
     * key is missing or holds another type.
     */
    private val tutorialDataLazy = lazy {
        val bundle = requireArguments()
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable("key_data", SydatixTutorialData::class.java)
        } else {
            bundle.getParcelable<Parcelable>("key_data") as? SydatixTutorialData
        }
        data!!
    }
    /**
     * Falls back to false when the arguments lack the owner key.
     */
    private val myBoxOwnerLazy = lazy {
        requireArguments().getBoolean("key_my_box_owner", false)
    }

    private val tutorialData by tutorialDataLazy
    private val isMyBoxOwner by myBoxOwnerLazy


    companion object {
        /**
         * The keys written here must match the ones the lazy readers above look up, or
         * tutorialData fails on first use.
         */
        fun newInstance(sydatixTutorialData: SydatixTutorialData, isMyBoxOwner: Boolean): SydaTixTutorialFragment {
            return SydaTixTutorialFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("key_data", sydatixTutorialData)
                    putBoolean("key_my_box_owner", isMyBoxOwner)
                }
            }
        }
    }

    /**
     * Hilt fills this in through the generated base class; only onResume reads it.
     */
    @Inject
    lateinit var commonPreferences: CommonPreferences

    /**
     * The cast throws if the fragment has no host activity or the host does not implement
     * TutorialParent; the same holds for finishWithSuccess.
     */
    override fun finishWithFailure() {
        (activity as TutorialParent).finishWithFailure()
    }

    override fun finishWithSuccess() {
        (activity as TutorialParent).finishWithSuccess()
    }

    /**
     * Pages come back in display order: pick-up, locate box, steps three and four, then the
     * registration page if there is one.
     */
    override suspend fun tutorialPages(): List<TutorialPage> {
        val titleFirst = getString(StringIds.jalleVan_pickUpAtJalleVan_label)
        val descriptionFirst = (
            getString(
                when {
                    // Owners get a different pick-up text. The format argument is senderName, or
                    // shipmentId when senderName is null.
                    isMyBoxOwner -> StringIds.jalleVan_onboardingPickUpNoLocationShare_text
                    else -> StringIds.jalleVan_onboardingPickUpNoLocation_text
                },
                tutorialData.senderName ?: tutorialData.shipmentId,
            )
        )
        val titleSecond = getString(StringIds.swip_box_tutorial_2_title)
        // The BankId text needs both conditions; for example, a MyBox tutorial for a non-owner
        // gets the generic locate-box text.
        val descriptionSecond = if (tutorialData.tutorialType == TutorialType.MyBox && isMyBoxOwner) {
            getString(StringIds.jalleVan_onboardingBankIdLocateBox_text)
        } else {
            getString(StringIds.jalleVan_onboardingLocateBox_text)
        }
        val titleThird = getString(StringIds.swip_box_tutorial_3_title)
        val descriptionThird = getString(StringIds.swip_box_tutorial_3_desc)
        val titleFourth = getString(StringIds.swip_box_tutorial_4_title)
        val descriptionFourth = getString(StringIds.swip_box_tutorial_4_desc)
        // The registration page is only added when the box requires registration
        val registerFragment = if (tutorialData.requiresRegistration && tutorialData.registerType != null) {
            // The sender name, possibly null, is passed to the registration fragment as its
            // receiver name.
            val receiverName = tutorialData.senderName
            val shipmentId = tutorialData.shipmentId
            // This expression-form when over the enum must cover every TutorialType, so a new type
            // will not compile until it gets a brand here.
            val brand = when (tutorialData.tutorialType) {
                TutorialType.Naerboks -> ParcelLockerBrand.Naerboks
                TutorialType.MyBox -> ParcelLockerBrand.MyBox
                TutorialType.Lahiboksi -> ParcelLockerBrand.Lahiboksi
                TutorialType.Cleveron -> ParcelLockerBrand.Cleveron
                TutorialType.BigBox -> ParcelLockerBrand.BigBox
            }
            TutorialPage.CustomLayout(
                screenView = when (tutorialData.tutorialType) {
                    // The enclosing condition has already checked registerType for null, so these
                    // assertions cannot fail at this point.
                    TutorialType.Naerboks -> when (tutorialData.registerType!!) {
                        BoxTutorialRegisterType.Email -> AnalyticsScreen.NaerboksOnboardingRegisterEmail
                        BoxTutorialRegisterType.PhoneNumber -> AnalyticsScreen.NaerboksOnboardingRegisterNumber
                        BoxTutorialRegisterType.NumberOrEmail -> AnalyticsScreen.NaerboksOnboardingRegisterNumberOrEmail
                    }
                    TutorialType.MyBox -> when (tutorialData.registerType!!) {
                        BoxTutorialRegisterType.Email -> AnalyticsScreen.PaketboxOnboardingRegisterEmail
                        BoxTutorialRegisterType.PhoneNumber -> AnalyticsScreen.PaketboxOnboardingRegisterNumber
                        BoxTutorialRegisterType.NumberOrEmail -> AnalyticsScreen.PaketboxOnboardingRegisterNumberOrEmail
                    }
                    TutorialType.Lahiboksi -> when (tutorialData.registerType!!) {
                        BoxTutorialRegisterType.Email -> AnalyticsScreen.LahiboksiOnboardingRegisterEmail
                        BoxTutorialRegisterType.PhoneNumber -> AnalyticsScreen.LahiboksiOnboardingRegisterPhone
                        BoxTutorialRegisterType.NumberOrEmail -> AnalyticsScreen.LahiboksiOnboardingRegisterPhoneOrEmail
                    }
                    // Cleveron and BigBox still get the registration page but report no analytics
                    // screen.
                    TutorialType.Cleveron, TutorialType.BigBox -> null
                },
                fragment = BoxTutorialRegisterFragment.newInstance(receiverName, shipmentId, brand, tutorialData.registerType!!),
            )
        } else {
            null
        }
        // listOfNotNull drops registerFragment when it is null, giving five pages with
        // registration and four without.
        return listOfNotNull(
            TutorialPage.DefaultLayout(
                screenView = when (tutorialData.tutorialType) {
                    // Every locker type shares the same illustrations and texts on these pages;
                    // only the analytics screen depends on the type.
                    TutorialType.Naerboks -> AnalyticsScreen.NaerboksOnboarding1
                    TutorialType.MyBox -> AnalyticsScreen.PaketboxOnboarding1
                    TutorialType.Lahiboksi -> AnalyticsScreen.LahiboksiOnboarding1
                    TutorialType.Cleveron, TutorialType.BigBox -> null
                },
                illustrationRes = DrawableResourceId.graphics_naerboks_paketbox_1,
                title = titleFirst,
                desc = descriptionFirst,
            ),
            TutorialPage.DefaultLayout(
                screenView = when (tutorialData.tutorialType) {
                    TutorialType.Naerboks -> AnalyticsScreen.NaerboksOnboarding2
                    TutorialType.MyBox -> AnalyticsScreen.PaketboxOnboarding2
                    TutorialType.Lahiboksi -> AnalyticsScreen.LahiboksiOnboarding2
                    TutorialType.Cleveron, TutorialType.BigBox -> null
                },
                illustrationRes = DrawableResourceId.graphics_naerboks_paketbox_2,
                title = titleSecond,
                desc = descriptionSecond,
            ),
            TutorialPage.DefaultLayout(
                screenView = when (tutorialData.tutorialType) {
                    TutorialType.Naerboks -> AnalyticsScreen.NaerboksOnboarding3
                    TutorialType.MyBox -> AnalyticsScreen.PaketboxOnboarding3
                    TutorialType.Lahiboksi -> AnalyticsScreen.LahiboksiOnboarding3
                    TutorialType.Cleveron, TutorialType.BigBox -> null
                },
                illustrationRes = DrawableResourceId.graphics_naerboks_paketbox_3,
                title = titleThird,
                desc = descriptionThird,
            ),
            TutorialPage.DefaultLayout(
                screenView = when (tutorialData.tutorialType) {
                    TutorialType.Naerboks -> AnalyticsScreen.NaerboksOnboarding4
                    TutorialType.MyBox -> AnalyticsScreen.PaketboxOnboarding4
                    TutorialType.Lahiboksi -> AnalyticsScreen.LahiboksiOnboarding4
                    TutorialType.Cleveron, TutorialType.BigBox -> null
                },
                illustrationRes = DrawableResourceId.graphics_naerboks_paketbox_4,
                title = titleFourth,
                desc = descriptionFourth,
            ),
            registerFragment,
        )
    }

    /**
     * This runs on every resume, so the shown flag is set again each time; setting it is
     * idempotent. Reading tutorialData here forces the argument read and throws if the data is
     * absent.
     */
    override fun onResume() {
        super.onResume()
        when (tutorialData.tutorialType) {
            TutorialType.Naerboks -> commonPreferences.hasShownNaerboksOnboarding = true
            TutorialType.MyBox -> commonPreferences.hasShownMyBoxOnboarding = true
            TutorialType.Lahiboksi -> commonPreferences.hasShownLahiboksiOnboarding = true
            // These types keep no shown flag, so nothing is stored for them.
            TutorialType.Cleveron, TutorialType.BigBox -> {}
        }
    }
}
