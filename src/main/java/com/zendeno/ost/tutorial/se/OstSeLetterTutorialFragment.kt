package com.zendeno.ost.tutorial.se

import android.os.Bundle
import android.view.View
import app.analytics2.AnalyticsScreen
import app.resources2.StringIds
import com.zendeno.tutorial.BaseTutorialFragment
import com.zendeno.tutorial.TutorialParent
import com.zendeno.tutorial.TutorialPage.DefaultLayoutPage
import analytics.AnalyticsTracker
import analytics.TutorialLocation
import resources.DrawableIds

/**
 * Three pages, skippable. Leaving early reports a cancel to the host activity; completing reports
 * done.
 */
class OstSeLetterTutorialFragment : BaseTutorialFragment() {
    override var completed: Boolean = false
    override val skippable: Boolean = true

    /**
     * Page order here is the order shown; each page carries its own analytics screen so views are
     * tracked per page.
     */
    override suspend fun loadPages() = listOf(
        DefaultLayoutPage(
            analyticsScreen = AnalyticsScreen.OstSeHowOurPostageWorksPortokoderOnboarding1,
            imageResId = DrawableIds.graphics_portokoderhowto_1,
            title = getString(StringIds.ost_se_letter_tutorial_1_title),
            text = getString(StringIds.ost_letterOnboarding_text)
        ),
        DefaultLayoutPage(
            analyticsScreen = AnalyticsScreen.OstSeHowOurPostageWorksPortokoderOnboarding2,
            imageResId = DrawableIds.graphics_portokoderhowto_2,
            title = getString(StringIds.ost_se_letter_tutorial_2_title),
            text = getString(StringIds.ost_se_letter_tutorial_2_desc)
        ),
        DefaultLayoutPage(
            analyticsScreen = AnalyticsScreen.OstSeHowOurPostageWorksPortokoderOnboarding3,
            imageResId = DrawableIds.graphics_portokoderhowto_3,
            title = getString(StringIds.ost_se_letter_tutorial_3_title),
            text = getString(StringIds.ost_se_letter_tutorial_3_desc)
        )
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a rotation or view recreation tracks the begin event
        // again.
        AnalyticsTracker.trackTutorialBegin(TutorialLocation.Intro)
    }

    /**
     * Both callbacks assume the host activity implements TutorialParent; any other host fails the
     * cast.
     */
    override fun onTutorialFinished() {
        (activity as TutorialParent).onSkip()
    }

    override fun onPageAdvanced() {
        (activity as TutorialParent).onDone()
    }

    /**
     * Base handling runs before the completion event is tracked.
     */
    override fun onLastPageDone() {
        super.onLastPageDone()
        AnalyticsTracker.trackTutorialComplete(TutorialLocation.Intro)
    }

    companion object {
        fun newInstance() = OstSeLetterTutorialFragment()
    }
}
