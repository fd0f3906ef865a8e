/*
 * Feeds a ViewPager2 with one page per TrackingDirection value, building a TrackingListFragment
 * for that direction whenever a page is requested.
 */
package com.zendeno.tracking.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zendeno.TrackingDirection
import com.zendeno.tracking.list.TrackingListFragment

class TrackingTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = TrackingDirection.values().size

    override fun createFragment(position: Int): Fragment {
        // Positions 0 and 1 map to Incoming and Outgoing, and any other position throws.
        return when (position) {
            0 -> TrackingListFragment.newInstance(TrackingDirection.Incoming)
            1 -> TrackingListFragment.newInstance(TrackingDirection.Outgoing)
            else -> throw IllegalArgumentException("Cannot create fragment for position $position")
        }
    }
}
