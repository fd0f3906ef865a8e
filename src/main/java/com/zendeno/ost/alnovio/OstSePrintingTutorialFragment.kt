/*
 * Builds the pages of the printing tutorial and hands finishing back to the host activity. The
 * page list depends on the type read from OstSePrintingTutorialActivity, so the fragment must be
 * attached to that activity before tutorialPages runs. Each page pairs an analytics screen view,
 * an illustration and a translated title and description.
 */
package com.zendeno.ost.alnovio

import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.tutorial.TutorialFragment
import com.zendeno.tutorial.TutorialPage
import com.zendeno.tutorial.TutorialPage.DefaultLayout
import com.zendeno.tutorial.TutorialParent

class OstSePrintingTutorialFragment : TutorialFragment() {

  companion object {
    fun newInstance() = OstSePrintingTutorialFragment()
  }

  /**
   * Both finish calls forward to the host through TutorialParent. The cast throws
   * ClassCastException if the host does not implement that interface, and it throws
   * NullPointerException once the fragment is detached and activity is null.
   */
  override fun finishWithFailure() = (activity as TutorialParent).finishWithFailure()
  override fun finishWithSuccess() = (activity as TutorialParent).finishWithSuccess()
  /**
   * Inside with, this is the tutorial type, so getString below still resolves to the fragment's
   * own method. The string lookups need an attached context.
   */
  override suspend fun tutorialPages(): List<TutorialPage.DefaultLayout> = with((activity as OstSePrintingTutorialActivity).type) {
    // The when is an expression with no else branch, so adding a constant to OstSeTutorialType
    // stops compilation here until that constant gets its own page list.
    when (this) {
      // Package shows four pages, using the numbered howtobuy illustrations and the matching
      // numbered tutorial strings in order.
      OstSeTutorialType.Package ->
        listOf(
          DefaultLayout(
            screenView = AnalyticsScreenView.OstSeParcelOnboarding1,
            illustrationRes = com.zendeno.ost.R.drawable.graphics_ost_se_howtobuy_1,
            title = getString(com.zendeno.common.translations.R.string.ost_se_print_tutorial_1_title),
            desc = getString(com.zendeno.common.translations.R.string.ost_se_print_tutorial_1_desc),
          ),
          DefaultLayout(
            screenView = AnalyticsScreenView.OstSeParcelOnboarding2,
            illustrationRes = com.zendeno.ost.R.drawable.graphics_ost_se_howtobuy_2,
            title = getString(com.zendeno.common.translations.R.string.ost_se_print_tutorial_2_title),
            desc = getString(com.zendeno.common.translations.R.string.ost_se_print_tutorial_2_desc),
          ),
          DefaultLayout(
            screenView = AnalyticsScreenView.OstSeParcelOnboarding3,
            illustrationRes = com.zendeno.ost.R.drawable.graphics_ost_se_howtobuy_3,
            title = getString(com.zendeno.common.translations.R.string.ost_se_print_tutorial_3_title),
            desc = getString(com.zendeno.common.translations.R.string.ost_se_print_tutorial_3_desc),
          ),
          DefaultLayout(
            screenView = AnalyticsScreenView.OstSeParcelOnboarding4,
            illustrationRes = com.zendeno.ost.R.drawable.graphics_ost_se_howtobuy_4,
            title = getString(com.zendeno.common.translations.R.string.ost_se_print_tutorial_4_title),
            desc = getString(com.zendeno.common.translations.R.string.ost_se_print_tutorial_4_desc),
          ),
        )
      // Outside the EU the tutorial walks through the customs declaration in five pages: print,
      // sign, attach, hand in and track. Each page has its own illustration and label text but
      // reuses the parcel onboarding screen views.
      OstSeTutorialType.PackageOutsideEu ->
        listOf(
          DefaultLayout(
            screenView = AnalyticsScreenView.OstSeParcelOnboarding1,
            illustrationRes = com.zendeno.ost.R.drawable.graphics_ost_howtobuy_1,
            title = getString(com.zendeno.common.translations.R.string.ost_customsDeclarationOnboardingPrint_label),
            desc = getString(com.zendeno.common.translations.R.string.ost_customsDeclarationOnboardingPrint_text),
          ),
          DefaultLayout(
            screenView = AnalyticsScreenView.OstSeParcelOnboarding2,
            illustrationRes = com.zendeno.ost.R.drawable.graphics_ost_howtobuy_2,
            title = getString(com.zendeno.common.translations.R.string.ost_customsDeclarationOnboardingSign_label),
            desc = getString(com.zendeno.common.translations.R.string.ost_customsDeclarationOnboardingSign_text),
          ),
          DefaultLayout(
            screenView = AnalyticsScreenView.OstSeParcelOnboarding3,
            illustrationRes = com.zendeno.ost.R.drawable.graphics_ost_howtobuy_3,
            title = getString(com.zendeno.common.translations.R.string.ost_customsDeclarationOnboardingAttach_label),
            desc = getString(com.zendeno.common.translations.R.string.ost_customsDeclarationOnboardingAttach_text),
          ),
          DefaultLayout(
            screenView = AnalyticsScreenView.OstSeParcelOnboarding4,
            illustrationRes = com.zendeno.ost.R.drawable.graphics_ost_howtobuy_4,
            title = getString(com.zendeno.common.translations.R.string.ost_customsDeclarationOnboardingHandIn_label),
            desc = getString(com.zendeno.common.translations.R.string.ost_customsDeclarationOnboardingHandIn_text),
          ),
          DefaultLayout(
            screenView = AnalyticsScreenView.OstSeParcelOnboarding4,
            illustrationRes = com.zendeno.ost.R.drawable.graphics_ost_howtobuy_5,
            title = getString(com.zendeno.common.translations.R.string.ost_customsDeclarationOnboardingTrack_label),
            desc = getString(com.zendeno.common.translations.R.string.ost_customsDeclarationOnboardingTrack_text),
          ),
        )
    }
  }
}
