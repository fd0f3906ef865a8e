/*
 * Models one tutorial page: either a default layout with an illustration, optional texts and up to
 * two cell actions, or a custom layout showing a fragment. Both carry an optional analytics screen
 * that is logged when the page is selected.
 */
package com.zendeno.tutorial

import app.analytics2.AnalyticsScreen
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

sealed class TutorialPage {
    abstract val screenView: AnalyticsScreen?

    data class DefaultLayout constructor(
        override val screenView: AnalyticsScreen? = null,
        @DrawableRes val illustrationRes: Int,
        val title: String? = null,
        val desc: CharSequence? = null,
        val note: CharSequence? = null,
        val primaryCellAction: TutorialAction? = null,
        val secondaryCellAction: TutorialAction? = null,
        ) : TutorialPage()

    data class CustomLayout constructor(
        override val screenView: AnalyticsScreen?,
        val fragment: Fragment
    ) : TutorialPage()
}
