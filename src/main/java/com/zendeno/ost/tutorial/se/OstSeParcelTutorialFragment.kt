/*
 * Supplies the four-page parcel onboarding, with each page tagged with its own analytics screen.
 * Unlike the letter tutorial, it logs no begin or completion events and keeps the base class's
 * skippability. Both exits go to the host activity through TutorialNavigation: failure maps to
 * onSkip and success maps to onDone.
 */
package com.zendeno.ost.tutorial.se

import app.analytics2.AnalyticsScreen
import com.zendeno.ost.tutorial.R.string as StringIds
import com.zendeno.tutorial.TutorialFragment
import com.zendeno.tutorial.TutorialNavigation
import com.zendeno.tutorial.TutorialPage
import com.zendeno.ost.tutorial.R.drawable as DrawableIds

class OstSeParcelTutorialFragment : TutorialFragment() {

    /**
     * Pages appear in list order, and their screen entries number one to four to match. getString
     * requires the fragment to be attached.
     */
    override suspend fun tutorialPages(): List<TutorialPage> = listOf(
        TutorialPage.DefaultLayout(
            screenView = AnalyticsScreen.OstSeParcelOnboarding1,
            illustrationRes = DrawableIds.graphics_ost_se_buyparcels_1,
            title = getString(StringIds.ost_se_onboarding_1_title),
            desc = getString(StringIds.ost_se_onboarding_1_desc)
        ),
        TutorialPage.DefaultLayout(
            screenView = AnalyticsScreen.OstSeParcelOnboarding2,
            illustrationRes = DrawableIds.graphics_ost_se_buyparcels_2,
            title = getString(StringIds.ost_se_onboarding_2_title),
            desc = getString(StringIds.ost_se_onboarding_2_desc)
        ),
        TutorialPage.DefaultLayout(
            screenView = AnalyticsScreen.OstSeParcelOnboarding3,
            illustrationRes = DrawableIds.graphics_ost_se_buyparcels_3,
            title = getString(StringIds.ost_se_onboarding_3_title),
            desc = getString(StringIds.ost_se_onboarding_3_desc)
        ),
        TutorialPage.DefaultLayout(
            screenView = AnalyticsScreen.OstSeParcelOnboarding4,
            illustrationRes = DrawableIds.graphics_ost_se_buyparcels_4,
            title = getString(StringIds.ost_se_onboarding_4_title),
            desc = getString(StringIds.ost_se_onboarding_4_desc)
        )
    )

    /**
     * The cast throws ClassCastException if the host does not implement TutorialNavigation.
     */
    override fun finishWithFailure() {
        (activity as TutorialNavigation).onSkip()
    }

    override fun finishWithSuccess() {
        (activity as TutorialNavigation).onDone()
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs nothing from a bundle.
         */
        fun newInstance() = OstSeParcelTutorialFragment()
    }
}
