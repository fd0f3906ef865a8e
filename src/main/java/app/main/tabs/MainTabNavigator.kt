/*
 * Maps each main tab to the analytics event logged when its view opens and to the fragment created
 * for it. Both functions use when over the enum with no else, so adding a tab will not compile
 * until both handle it.
 */
package app.main.tabs

import androidx.fragment.app.Fragment
import app.analytics2.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.ost.main.OstMainFragment
import com.zendeno.supportchat.SupportChatFragment
import com.zendeno.support.SupportFragment
import com.zendeno.tracking.overview.TrackingOverviewFragment
import com.zendeno.profile.statistics.overview.ProfileOverviewFragment

fun MainTab.openTabView() {
    val screen = when (this) {
        MainTab.TRACKINGS -> AnalyticsEvent.TrackingView
        MainTab.OST -> AnalyticsEvent.OstView
        MainTab.PROFILE -> AnalyticsEvent.ProfileView
        MainTab.SUPPORT -> AnalyticsEvent.SupportView
    }
    // Logs only the event name, passing an empty block.
    ZendeNoAnalytics.log(screen.eventName) {}
}

fun MainTab.createTabFragment(supportChatEnabled: Boolean): Fragment {
    return when (this) {
        MainTab.TRACKINGS -> TrackingOverviewFragment.newInstance()
        MainTab.OST -> OstMainFragment.newInstance()
        MainTab.PROFILE -> ProfileOverviewFragment.newInstance()
        // The support tab shows the chat fragment when support chat is enabled and the plain
        // support fragment otherwise. A new instance is built on every call.
        MainTab.SUPPORT -> if (supportChatEnabled) {
            SupportChatFragment.newInstance()
        } else {
            SupportFragment.newInstance()
        }
    }
}
