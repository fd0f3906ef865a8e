/*
 * Feeds a ViewPager2 one page fragment per InstructionsPage. bindPages swaps the list and bumps
 * generation, which changes every item ID, so the pager drops old fragments instead of reusing
 * them with stale arguments.
 */
package com.zendeno.ost.lettercode.se.instructions

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class OstSeLetterCodeInstructionsAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    private var pages = emptyList<InstructionsPage>()
    private var generation = 0L

    fun bindPages(pages: List<InstructionsPage>) {
        this.pages = pages
        generation++
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun getItemId(position: Int): Long {
        // Generation goes in the upper 32 bits and position in the lower: generation 2 and
        // position 1 give 0x200000001.
        return (generation shl 32) or position.toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return (itemId ushr 32) == generation && (itemId and 0xFFFFFFFFL) < pages.size
    }

    override fun createFragment(position: Int): Fragment {
        val page = pages[position]
        return OstSeLetterCodeInstructionsPageFragment.newInstance(page)
    }
}
