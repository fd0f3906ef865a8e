/*
 * Supplies the three-page letter onboarding that the tutorial activity hosts, giving the base
 * TutorialFragment its pages and reporting how the user leaves. A begin event is logged when the
 * view is created, and a completion event is logged only on the success path, just before the host
 * is told the tutorial is done. Skipping logs nothing and goes straight to the host's onSkip, so
 * the hosting activity must implement TutorialNavigation.
 */
package com.zendeno.ost.tutorial.se

import android.os.Bundle
import android.view.View
import app.analytics2.AnalyticsScreen
import com.zendeno.ost.tutorial.R.string as StringIds
import com.zendeno.tutorial.TutorialFragment
import com.zendeno.tutorial.TutorialNavigation
import com.zendeno.tutorial.TutorialPage
import com.zendeno.ost.common.analytics.OstAnalytics
import com.zendeno.ost.common.analytics.OstDigitalStampTutorialLocation as TutorialLocation
import com.zendeno.ost.tutorial.R.drawable as DrawableIds

class OstSeLetterTutorialFragment : TutorialFragment() {
    /**
     * Returns true unconditionally, so this tutorial is always reported to the base class as
     * skippable.
     */
    override fun isSkippable(): Boolean = true

    /**
     * Pages appear in list order. getString needs the fragment attached to a context, so this must
     * only be called while attached.
     */
    override suspend fun tutorialPages(): List<TutorialPage> = listOf(
        TutorialPage.DefaultLayout(
            screenView = null /* AnalyticsScreenView has no SE letter onboarding 1 entry */,
            illustrationRes = DrawableIds.graphics_portokoderhowto_1,
            title = getString(StringIds.ost_se_letter_tutorial_1_title),
            desc = getString(StringIds.ost_letterOnboarding_text)
        ),
        TutorialPage.DefaultLayout(
            screenView = null /* AnalyticsScreenView has no SE letter onboarding 2 entry */,
            illustrationRes = DrawableIds.graphics_portokoderhowto_2,
            title = getString(StringIds.ost_se_letter_tutorial_2_title),
            desc = getString(StringIds.ost_se_letter_tutorial_2_desc)
        ),
        TutorialPage.DefaultLayout(
            screenView = null /* AnalyticsScreenView has no SE letter onboarding 3 entry */,
            illustrationRes = DrawableIds.graphics_portokoderhowto_3,
            title = getString(StringIds.ost_se_letter_tutorial_3_title),
            desc = getString(StringIds.ost_se_letter_tutorial_3_desc)
        )
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including recreation after a configuration change, so the
        // begin event can be logged more than once for one tutorial.
        OstAnalytics.logTutorialBegin(TutorialLocation.Intro)
    }

    /**
     * The cast throws ClassCastException if the host activity does not implement
     * TutorialNavigation.
     */
    override fun finishWithFailure() {
        (activity as TutorialNavigation).onSkip()
    }

    override fun finishWithSuccess() {
        // Completion is logged before onDone finishes the activity, so the event is recorded while
        // the fragment is still active.
        onLastPageDone()
        (activity as TutorialNavigation).onDone()
    }

    private fun onLastPageDone() {
        OstAnalytics.logTutorialComplete(TutorialLocation.Intro)
    }

    companion object {
        fun newInstance() = OstSeLetterTutorialFragment()
    }
}
