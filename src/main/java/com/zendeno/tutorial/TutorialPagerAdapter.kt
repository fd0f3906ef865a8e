/*
 * Supplies a ViewPager2 with one fragment per tutorial page, with the position indexing into
 * pages. A default layout page becomes a new ParallaxPageFragment built from the page's content
 * plus the adapter-wide background flags. A custom layout page hands back the fragment it already
 * holds.
 */
package com.zendeno.tutorial

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class TutorialPagerAdapter(
    fragment: Fragment,
    private val alternateBackground: Boolean,
    private val showBackground: Boolean,
    private val pages: List<TutorialPage>
) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        return when (val page = pages[position]) {
            is TutorialPage.DefaultLayoutPage -> ParallaxPageFragment.newInstance(
                // The first default page is the left edge, the last one the right edge
                when (position) {
                    // Custom pages are skipped when the edges are found. In [custom, default,
                    // default, custom], position 1 is Left and position 2 is Right. A lone default
                    // page matches the Left branch first.
                    pages.indexOfFirst { it is TutorialPage.DefaultLayoutPage } -> TutorialSide.Left
                    pages.indexOfLast { it is TutorialPage.DefaultLayoutPage } -> TutorialSide.Right
                    else -> TutorialSide.Middle
                },
                DefaultPageData(
                    page.illustrationRes,
                    page.title,
                    page.desc,
                    page.note,
                    page.primaryCellAction,
                    page.secondaryCellAction,
                    alternateBackground,
                    showBackground
                )
            )

            is TutorialPage.CustomLayoutPage -> page.fragment
        }
    }

    override fun getItemCount(): Int {
        return pages.size
    }
}
