/*
 * Supplies one fragment per tutorial page to a FragmentStateAdapter. Custom pages return their own
 * fragment, while default pages get a new TutorialPageFragment built from the page fields plus the
 * shared background flags, tagged Left, Middle or Right.
 */
package com.zendeno.tutorial

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TutorialAdapter(
    fragment: Fragment,
    private val alternateBackground: Boolean,
    private val showBackground: Boolean,
    private val pages: List<TutorialPage>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment {
        return when (val page = pages[position]) {
            is TutorialPage.CustomLayout -> page.fragment
            is TutorialPage.DefaultLayout -> {
                // Edges are counted among default pages only, so [Custom, Default, Default,
                // Default] gives Left at 1, Middle at 2 and Right at 3.
                val firstDefaultTypePosition = pages.indexOfFirst { it is TutorialPage.DefaultLayout }
                val lastDefaultTypePosition = pages.indexOfLast { it is TutorialPage.DefaultLayout }
                val position = when (position) {
                    // A lone default page is both first and last, and Left is checked first, so it
                    // wins.
                    firstDefaultTypePosition -> PagePositionType.Left
                    lastDefaultTypePosition -> PagePositionType.Right
                    else -> PagePositionType.Middle
                }
                TutorialPageFragment.newInstance(
                    position,
                    DefaultPageData(
                        illustrationRes = page.illustrationRes,
                        title = page.title,
                        desc = page.desc,
                        note = page.note,
                        primaryCellAction = page.primaryCellAction,
                        secondaryCellAction = page.secondaryCellAction,
                        alternateBackground = alternateBackground,
                        showBackground = showBackground
                    )
                )
            }
        }
    }
}
