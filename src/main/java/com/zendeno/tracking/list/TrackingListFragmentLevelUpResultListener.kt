/*
 * Reacts to a fragment result by launching the level-up screen through the fragment's launcher,
 * with the tracking list as the origin.
 */
package com.zendeno.tracking.list

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.zendeno.common.analytics.ProfileAnalytics

class TrackingListFragmentLevelUpResultListener(
        private val fragment: TrackingListFragment
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Bundle.getBoolean returns false for a missing key, so a result without this flag
        // launches nothing.
        if (result.getBoolean("result_should_level_up")) {
            fragment.levelUpLauncher.launch(
                    fragment.navigator.telriTraIntent(fragment.context, ProfileAnalytics.LevelUpOrigin.TrackingList)
            )
        }
    }
}
