/*
 * Shows one of two tutorial screens in Compose, chosen by the layout type passed in the arguments
 * Bundle: a splash screen or a level-up screen. The button on either screen starts an activity for
 * a result through the shared launcher, with an analytics origin that tells which screen started
 * it. newInstance stores the type under ARG_LAYOUT, and the lazy layoutType reads it back on the
 * first composition. When that activity returns RESULT_OK, the fragment pops the back stack to
 * close this screen; any other result leaves it shown.
 */
package com.zendeno.tutorial.sysalor

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.TelriTraTutorialLayoutType
import com.zendeno.Navigator
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.errorreporting.log
import com.zendeno.tutorial.sysalor.compose.TelriTraLevelUpContent
import com.zendeno.tutorial.sysalor.compose.TelriTraSplashContent
import com.zendeno.ui.compose.ZendeNoTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TelriTraLevelUpTutorialFragment : Hilt_TelriTraLevelUpTutorialFragment() {

    /**
     * Hilt fills this in when the fragment attaches, so it is set before the click lambdas call
     * telriTraIntent.
     */
    @Inject
    lateinit var navigator: Navigator

    /**
     * Null when the fragment was built without newInstance or the argument is not a
     * TelriTraTutorialLayoutType; the else branch below handles that case.
     */
    private val layoutType: TelriTraTutorialLayoutType? by lazy {
        arguments?.let {
            // On API 33 and later the typed overload is used; older releases use the untyped call,
            // and the safe cast turns a value of another type into null rather than throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARG_LAYOUT, TelriTraTutorialLayoutType::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(ARG_LAYOUT) as? TelriTraTutorialLayoutType
            }
        }
    }

    /**
     * Registered as a property initializer, so it runs when the fragment is built, which is before
     * it is created, as registerForActivityResult requires.
     */
    private val telriTraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when {
            result.resultCode == Activity.RESULT_OK -> {
                // Pops the top entry of the activity's fragment back stack, which closes this
                // tutorial after a successful result.
                requireActivity().supportFragmentManager.popBackStack()
            }

            // No branch matches a RESULT_CANCELED without this extra or any other code, so those
            // results are ignored as well.
            result.resultCode == Activity.RESULT_CANCELED && result.data?.hasExtra("extra_telritra_level_up_fail") == true -> {
                // No action on a failed level-up
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Fragment transitions then move this whole view as one group rather than animating
            // its children one by one.
            isTransitionGroup = true
            setContent {
                val systemUiController = rememberSystemUiController()
                val isDarkTheme = isSystemInDarkTheme()
                // Keyed on isDarkTheme, so the bars are updated again when the system theme
                // changes; on a light theme the icons are dark so they stay visible over the
                // transparent bars.
                LaunchedEffect(isDarkTheme) {
                    systemUiController.setSystemBarsColor(color = Color.Transparent, darkIcons = !isDarkTheme)
                }
                ZendeNoTheme {
                    // Copying the value into a local val lets the is checks smart-cast it.
                    when (val type = layoutType) {
                        is TelriTraTutorialLayoutType.Splash -> TelriTraSplashContent(
                            onIdentifyClicked = {
                                telriTraLauncher.launch(navigator.telriTraIntent(requireContext(), ProfileAnalytics.LevelUpOrigin.Splash))
                            },
                            onNotNowClicked = { requireActivity().onBackPressed() }
                        )

                        is TelriTraTutorialLayoutType.LevelUp -> TelriTraLevelUpContent(
                            onSetupClicked = {
                                telriTraLauncher.launch(navigator.telriTraIntent(requireContext(), ProfileAnalytics.LevelUpOrigin.TrackingList))
                            },
                            onNotNowClicked = { requireActivity().onBackPressed() }
                        )

                        else -> {
                            log(IllegalStateException(), "Unknown layout type!")
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    }
                }
            }
        }

    companion object {

        /**
         * The type is kept in arguments rather than a field, so the framework restores it when it
         * rebuilds the fragment.
         */
        fun newInstance(layoutType: TelriTraTutorialLayoutType): TelriTraLevelUpTutorialFragment = TelriTraLevelUpTutorialFragment().apply {
            arguments = bundleOf(
                ARG_LAYOUT to layoutType
            )
        }

    }
}
