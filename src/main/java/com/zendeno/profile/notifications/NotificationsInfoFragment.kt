package com.zendeno.profile.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.melsanor.apputils.appcompat.ui.popBackStackRecursive
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import notifications.ui.NotificationsInfo

/**
 * The info page of the notification settings: which parcel events the app notifies about. Written
 * from its checked-in Hilt base and NavigatorImpl.profileNotificationsInfoSettings(); it shows the
 * built NotificationsInfo screen, as the renamed-layer copy app.settings.notifications does.
 */
@AndroidEntryPoint
class NotificationsInfoFragment : Hilt_NotificationsInfoFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        fragmentComposeScaffold(context) {
            rememberSystemUiController().setSystemBarsColor(Color.Transparent, darkIcons = false)
            NotificationsInfo(onCloseClicked = { requireActivity().supportFragmentManager.popBackStackRecursive() })
        }

    companion object {
        fun newInstance() = NotificationsInfoFragment()
    }
}
