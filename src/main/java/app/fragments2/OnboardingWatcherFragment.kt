/*
 * Carries out the onboarding presenter's decisions. The presenter is bound in onAttach and calls
 * back through the OnboardingView methods. Each callback either starts a tutorial or onboarding
 * activity or swaps in a fragment on the host activity's fragment manager. show adds the fragment
 * under a fixed tag with no container. Only dismiss waits for a result: it opens the country
 * picker through the registered launcher, and only an OK result lets processHandler proceed.
 */
package app.fragments2

import android.app.Activity
import android.content.Context
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import app.core.TransitionType
import app.core.replaceFragment
import app.jallevan.analytics.JalleVanAnalytics
import app.pickup4.OnboardingEvents
import app.pickup4.OnboardingView
import telritra.tutorial.OnboardingType
import com.zendeno.FragmentFactory
import com.zendeno.TelriTraTutorialLayoutType
import com.zendeno.countrypicker.CountryPickerActivity
import com.zendeno.tutorial.bigbox.BigBoxOnboardingActivity
import com.zendeno.tutorial.bigbox.BigBoxOnboardingData
import com.zendeno.tutorial.cleveron.CleveronOnboardingActivity
import com.zendeno.tutorial.cleveron.CleveronOnboardingData
import com.zendeno.tutorial.sysalor.SysaLorTutorialActivity
import com.zendeno.tutorial.sydatix.SydatixTutorialActivity
import com.zendeno.tutorial.sydatix.SydatixTutorialData
import com.zendeno.tutorial.tracking.TelbeZaSplashActivity
import javax.inject.Inject
import presenterstate.PresenterStateBinder
import support.feedback.ProcessHandler
import tutorial.RegisterType
import tutorial.TutorialType

class OnboardingWatcherFragment : BaseHiltFragment(), OnboardingView {
    @Inject lateinit var presenter: OnboardingEvents
    @Inject lateinit var navigator: FragmentFactory
    @Inject lateinit var processHandler: ProcessHandler

    /**
     * Registered in a property initializer, so the launcher exists before the fragment is created,
     * as the activity result API requires. Results other than RESULT_OK are ignored.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            processHandler.proceed()
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {

            // Only one watcher is added per fragment manager
            if (fragmentManager.findFragmentByTag("OnboardingWatcher") != null) return

            // commitNow adds the fragment synchronously, so a second show call made right after
            // this one already finds the tag and returns early.
            fragmentManager.beginTransaction()
                .add(OnboardingWatcherFragment(), "OnboardingWatcher")
                .commitNow()
        }
    }

    override fun showPoint(data: OnboardingType) {
        startActivity(SysaLorTutorialActivity.newIntent(requireContext(), data))
    }

    override fun hideLoading() {
        // Swaps in the splash tutorial fragment and adds it to the back stack.
        requireActivity().supportFragmentManager.replaceFragment(
            navigator.createTelriTraTutorialFragment(TelriTraTutorialLayoutType.Splash),
            addToBackStack = true
        )
    }

    override fun showDetails(
        senderName: String?,
        shipmentId: String,
        requiresRegistration: Boolean,
        tutorialType: TutorialType,
        registerType: RegisterType?,
        isOwnedByUser: Boolean
    ) {
        // The view is logged as automatically displayed before the tutorial opens. Ownership goes
        // to the intent separately from the tutorial data.
        JalleVanAnalytics.logOnboardingViewed(JalleVanAnalytics.DisplayType.Automatic)
        val data = SydatixTutorialData(senderName, shipmentId, requiresRegistration, tutorialType, registerType)
        startActivity(SydatixTutorialActivity.newIntent(requireContext(), data, isOwnedByUser))
    }

    override fun showBigBox(bigBoxOnboardingData: BigBoxOnboardingData) {
        startActivity(BigBoxOnboardingActivity.newIntent(requireContext(), bigBoxOnboardingData))
    }

    override fun showCleveron(cleveronOnboardingData: CleveronOnboardingData) {
        startActivity(CleveronOnboardingActivity.newIntent(requireContext(), cleveronOnboardingData))
    }

    override fun dismiss() {
        activityLauncher.launch(
            CountryPickerActivity.newIntent(requireContext())
        )
    }

    override fun showError() {
        // Opens the support fragment with a modal transition and adds it to the back stack.
        requireActivity().supportFragmentManager.replaceFragment(
            navigator.createSupportFragment(),
            addToBackStack = true,
            transitionType = TransitionType.Modal
        )
    }

    override fun finish() {
        startActivity(TelbeZaSplashActivity.newIntent(requireContext()))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Binding happens after super.onAttach and uses the fragment's lifecycle and saved-state
        // registry, so presenter state can be saved and restored under the given key.
        PresenterStateBinder.bind(
            presenter = presenter,
            view = this,
            lifecycle = lifecycle,
            savedStateRegistry = savedStateRegistry,
            savedStateKey = "com.melsanor.apputils.PRESENTER_STATE",
        )
    }
}
