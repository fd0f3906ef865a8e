package com.zendeno.ost.tutorial.se

import app.analytics2.AnalyticsScreen
import app.resources2.StringIds
import com.zendeno.tutorial.BaseTutorialFragment
import com.zendeno.tutorial.TutorialParent
import com.zendeno.tutorial.TutorialPage.DefaultLayoutPage
import resources.DrawableIds

/**
 * Four pages. Unlike the letter tutorial it leaves skippable to the base class default and tracks
 * no begin or complete events.
 */
class OstSeParcelTutorialFragment : BaseTutorialFragment() {
    override var completed: Boolean = false

    override suspend fun loadPages() = listOf(
        DefaultLayoutPage(
            analyticsScreen = AnalyticsScreen.OstSeHowOurPostageWorksParcelOnboarding1,
            imageResId = DrawableIds.graphics_ost_se_buyparcels_1,
            title = getString(StringIds.ost_se_onboarding_1_title),
            text = getString(StringIds.ost_se_onboarding_1_desc)
        ),
        DefaultLayoutPage(
            analyticsScreen = AnalyticsScreen.OstSeHowOurPostageWorksParcelOnboarding2,
            imageResId = DrawableIds.graphics_ost_se_buyparcels_2,
            title = getString(StringIds.ost_se_onboarding_2_title),
            text = getString(StringIds.ost_se_onboarding_2_desc)
        ),
        DefaultLayoutPage(
            analyticsScreen = AnalyticsScreen.OstSeHowOurPostageWorksParcelOnboarding3,
            imageResId = DrawableIds.graphics_ost_se_buyparcels_3,
            title = getString(StringIds.ost_se_onboarding_3_title),
            text = getString(StringIds.ost_se_onboarding_3_desc)
        ),
        DefaultLayoutPage(
            analyticsScreen = AnalyticsScreen.OstSeHowOurPostageWorksParcelOnboarding4,
            imageResId = DrawableIds.graphics_ost_se_buyparcels_4,
            title = getString(StringIds.ost_se_onboarding_4_title),
            text = getString(StringIds.ost_se_onboarding_4_desc)
        )
    )

    /**
     * Ending the tutorial without finishing maps to a cancel result on the host.
     */
    override fun onTutorialFinished() {
        (activity as TutorialParent).onSkip()
    }

    override fun onPageAdvanced() {
        (activity as TutorialParent).onDone()
    }

    companion object {
        fun newInstance() = OstSeParcelTutorialFragment()
    }
}
