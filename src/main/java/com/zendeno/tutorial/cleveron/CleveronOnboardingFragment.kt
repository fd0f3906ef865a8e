/*
 * Builds the ordered list of onboarding tutorial pages from the data stored in the fragment
 * arguments. newInstance puts the data into the arguments bundle, and the lazy data property reads
 * it back on first access, so it must not be used before arguments are set. tutorialPages picks
 * analytics screens, artwork and texts per onboarding type and drops absent pages with
 * listOfNotNull. The finish callbacks are forwarded to the hosting activity, which has to
 * implement TutorialParent.
 */
package com.zendeno.tutorial.cleveron

import android.os.Bundle
import app.analytics2.AnalyticsScreen
import app.core.applyStatusBarColor
import com.zendeno.common.fonts.primaryText
import com.zendeno.tutorial.TutorialPage
import com.zendeno.tutorial.TutorialParent
import com.zendeno.tutorial.sydatix.BoxTutorialRegisterFragment
import com.zendeno.tutorial.sydatix.ParcelLockerBrand
import com.zendeno.tutorial.sydatix.BoxTutorialRegisterType
import com.zendeno.tutorial.cleveron.CleveronOnboardingType

class CleveronOnboardingFragment : CleveronBaseFragment() {
  /**
   * Throws if the arguments lack the key or hold null; newInstance is what guarantees the value.
   */
  private val dataLazy = lazy {
    requireArguments().getParcelable<CleveronOnboardingData>(KEY_DATA)!!
  }

  private val data: CleveronOnboardingData by dataLazy

  override suspend fun tutorialPages(): List<TutorialPage> {
    // The pickup text uses senderName and falls back to the shipment id when there is no sender.
    val page1 = TutorialPage.DefaultLayout(
        screenView = when (data.type) {
          CleveronOnboardingType.Se -> AnalyticsScreen.ParcelCabinetSeOnboarding1
          CleveronOnboardingType.Dk -> AnalyticsScreen.ParcelCabinetDkOnboarding1
        },
        illustrationRes = R.drawable.graphics_cleveron_1,
        title = getString(R.string.jalleVan_pickUpAtJalleVan_label),
        desc = (primaryText(requireContext(),
            getString(
                R.string.jalleVan_onboardingPickUp_text,
                data.senderName ?: data.shipmentId.id,
                data.servicePointName
            )
        ))
    )
    val page2 = when (data.type) {
      CleveronOnboardingType.Se -> {
        TutorialPage.DefaultLayout(
            screenView = AnalyticsScreen.ParcelCabinetSeOnboarding2,
            illustrationRes = R.drawable.graphics_cleveron_2,
            title = getString(R.string.cleveron_onboarding_2_se_title),
            desc = getString(R.string.cleveron_onboarding_2_se_desc)
        )
      }
      CleveronOnboardingType.Dk -> {
        TutorialPage.DefaultLayout(
            screenView = AnalyticsScreen.ParcelCabinetDkOnboarding2,
            illustrationRes = R.drawable.graphics_cleveron_3,
            title = getString(R.string.cleveron_onboarding_2_dk_title),
            desc = (primaryText(requireContext(),
                getString(
                    R.string.jalleVan_onboardingScanQr_text,
                    data.servicePointName
                )
            ))
        )
      }
    }
    // Only Se has a third page; for Dk it is null and listOfNotNull removes it.
    val page3 = when (data.type) {
      CleveronOnboardingType.Se -> {
        TutorialPage.DefaultLayout(
            screenView = AnalyticsScreen.ParcelCabinetSeOnboarding3,
            illustrationRes = R.drawable.graphics_cleveron_3,
            title = getString(R.string.cleveron_onboarding_3_se_title),
            desc = getString(R.string.cleveron_onboarding_3_se_desc)
        )
      }
      CleveronOnboardingType.Dk -> null
    }
    // The register page is built only when registration is required and a register type is
    // present, so the !! uses inside this branch rely on that null check.
    val tutorialRegister = if(data.requiresRegistration && data.registerType != null) TutorialPage.CustomLayout(
      when (data.type) {
        // Both onboarding types map each register type to the same analytics screen.
        CleveronOnboardingType.Se -> when (data.registerType!!) {
          BoxTutorialRegisterType.Email -> AnalyticsScreen.ParcelCabinetOnboardingRegisterEmail
          BoxTutorialRegisterType.PhoneNumber -> AnalyticsScreen.ParcelCabinetOnboardingRegisterNumber
          BoxTutorialRegisterType.NumberOrEmail -> AnalyticsScreen.ParcelCabinetOnboardingRegisterNumberOrEmail
        }
        CleveronOnboardingType.Dk -> when (data.registerType!!) {
          BoxTutorialRegisterType.Email -> AnalyticsScreen.ParcelCabinetOnboardingRegisterEmail
          BoxTutorialRegisterType.PhoneNumber -> AnalyticsScreen.ParcelCabinetOnboardingRegisterNumber
          BoxTutorialRegisterType.NumberOrEmail -> AnalyticsScreen.ParcelCabinetOnboardingRegisterNumberOrEmail
        }
      },
      BoxTutorialRegisterFragment.newInstance(
          shipmentId = data.shipmentId.id,
          senderName = data.senderName,
          tutorialType = ParcelLockerBrand.Cleveron,
          registerType = data.registerType!!
      )
    ) else null
    // Order is pickup, second page, optional third, optional register: Se with registration gives
    // four pages, Dk without it gives two.
    return listOfNotNull(page1, page2, page3, tutorialRegister)
  }

  /**
   * Applied on every resume: a transparent status bar with dark icons unless the resources flag
   * dark mode.
   */
  override fun onResume() {
    super.onResume()
    applyStatusBarColor(
        colorRes = R.color.transparent,
        darkStatusBar = !requireContext().resources.getBoolean(R.bool.isDarkMode)
    )
  }

  /**
   * The cast throws ClassCastException if the host activity does not implement TutorialParent.
   */
  override fun finishWithFailure() {
    (activity as TutorialParent).finishWithFailure()
  }

  override fun finishWithSuccess() {
    (activity as TutorialParent).finishWithSuccess()
  }

  companion object {

    private const val KEY_DATA = "key_data"

    fun newInstance(data: CleveronOnboardingData) = CleveronOnboardingFragment().apply {
      arguments = Bundle().apply {
        putParcelable(KEY_DATA, data)
      }
    }
  }
}
