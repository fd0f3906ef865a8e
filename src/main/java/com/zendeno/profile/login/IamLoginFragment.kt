// Stand-in for the IAM sign-in screen: sign-in is a service that is not rebuilt here (its endpoint
// declarations, com/zendeno/iam/api/IamApi.kt, carry no HTTP calls), so this screen answers
// "not signed in": it says sign-in is unavailable and, when closed, reports the login result
// "extra_logged_in" = false to IamLoginActivity's listener. The full screen (web view, OpenID
// presenter of com/zendeno/profile/login/mvp) is not rebuilt.
package com.zendeno.profile.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.melsanor.apputils.appcompat.ui.popBackStackRecursive
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import com.zendeno.ui.compose.loadingscreen.LoadingScreen
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.loadingScreenCloseButton
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IamLoginFragment : Hilt_IamLoginFragment(0) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        fragmentComposeScaffold(context) {
            LoadingScreen(
                viewState = LoadingScreenViewState(
                    screenType = LoadingScreenViewState.ScreenType.Loading(ProgressBarState.Cross),
                    title = LoadingScreenViewState.Title.Plain(R.string.w9profile_signInUnavailable_label),
                    description = LoadingScreenViewState.Description.Plain(R.string.w9profile_signInUnavailable_text),
                    buttons = listOf(loadingScreenCloseButton()),
                ),
                onButtonClick = { close() },
            )
        }

    private fun close() {
        val fragmentManager = requireActivity().supportFragmentManager
        fragmentManager.setFragmentResult(RESULT_KEY, bundleOf(EXTRA_LOGGED_IN to false))
        // IamLoginActivity finishes itself on the result when it asked for one; otherwise this
        // screen leaves the back stack, or ends the activity when it is its only screen.
        val activity = requireActivity()
        if (!activity.isFinishing && !fragmentManager.popBackStackRecursive()) activity.finish()
    }

    companion object {
        private const val RESULT_KEY = "extra_profile_account_logged_in"
        private const val EXTRA_LOGGED_IN = "extra_logged_in"

        fun newInstance(
            origin: ProfileAnalytics.LoginOrigin,
            action: ProfileAnalytics.Action,
            userEmail: String?,
        ) = IamLoginFragment().apply {
            arguments = bundleOf("extra_origin" to origin, "extra_action" to action, "extra_user_email" to userEmail)
        }
    }
}
