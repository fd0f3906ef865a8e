package splashscreen

import android.os.Bundle
import android.view.View
import app.base2.AnalyticsFragment
import app.core.applyWindowInsetsPadding
import com.zendeno.splashscreen.databinding.FragmentSplashscreenBinding
import splashscreen.Completable

class SplashScreenFragment : AnalyticsFragment(LayoutResources.fragment_splashscreen) {
    companion object {
        val TAG: String = SplashScreenFragment::class.java.simpleName.toString()

        /**
         * Creates an instance of the [SplashScreenFragment].
         *
         * @return a fresh instance of this fragment
         */
        fun create() = SplashScreenFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentSplashscreenBinding.bind(view)
        // The logo is padded for window insets except at the bottom.
        binding.logo.applyWindowInsetsPadding(bottom = false)
        binding.curve.setImageDrawable(SplashWaveDrawable(requireContext()))

        val motionView = binding.root
        // The listener is cast at completion time, so a hosting activity that does not implement
        // Completable fails with a ClassCastException.
        motionView.onMotionReady {
            motionView.fadeOut { (activity as Completable).onComplete() }
        }
    }
}
