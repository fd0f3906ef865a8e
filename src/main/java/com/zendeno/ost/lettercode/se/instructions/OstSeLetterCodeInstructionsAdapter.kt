package com.zendeno.ost.lettercode.se.instructions

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class OstSeLetterCodeInstructionsAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    private var pages = emptyList<InstructionsPage>()

    /**
     * Replaces all pages and redraws everything, so existing page fragments are recreated from the
     * new list.
     */
    fun bindPages(pages: List<InstructionsPage>) {
        this.pages = pages
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun createFragment(position: Int): Fragment {
        val page = pages[position]
        return OstSeLetterCodeInstructionsPageFragment.newInstance(page)
    }
}
