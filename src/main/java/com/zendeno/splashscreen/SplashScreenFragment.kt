/*
 * Shows the splash screen, lets its motion transition run, then fades the whole layout out and
 * tells the hosting activity that the splash is done. The MotionLayout root fires a one-shot
 * completion listener, which starts a 300 ms alpha fade, and the end of that fade calls
 * onSplashScreenDone on the activity. The hosting activity must implement SplashScreenListener or
 * the cast fails when the fade ends.
 */
package com.zendeno.splashscreen

import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.constraintlayout.motion.widget.MotionLayout
import com.zendeno.common.base.BaseFragment
import com.zendeno.common.utils.applySystemBarsPadding
import com.zendeno.splashscreen.databinding.FragmentSplashscreenBinding

class SplashScreenFragment : BaseFragment(R.layout.fragment_splashscreen) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentSplashscreenBinding.bind(view)

        binding.logo.applySystemBarsPadding(includeTop = false)
        binding.curve.setImageDrawable(LinkShapeDrawable(context))
        binding.root.addTransitionDoneListener {
            binding.root.fadeOut(onEnd = { (activity as SplashScreenListener).onSplashScreenDone() })
        }
    }

    companion object {
        val TAG = SplashScreenFragment::class.java.simpleName

        fun newInstance() = SplashScreenFragment()
    }
}

/**
 * Animates how the view is drawn from opaque to transparent over duration milliseconds, 300 by
 * default, and calls onEnd from the animation's end callback.
 */
private fun View.fadeOut(duration: Long = 300, onEnd: () -> Unit) {
    AlphaAnimation(1f, 0f).also {
        it.duration = duration
        it.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                onEnd()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        startAnimation(it)
    }
}

/**
 * Wraps the four-method transition listener so that callers only supply a completion callback.
 */
private fun MotionLayout.addTransitionDoneListener(onDone: () -> Unit) {
    addTransitionListener(object : MotionLayout.TransitionListener {
        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        }

        override fun onTransitionChange(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int,
            progress: Float
        ) {
        }

        // Removing itself after the first completion keeps onDone from firing again if the layout
        // transitions once more.
        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            onDone()
            removeTransitionListener(this)
        }

        override fun onTransitionTrigger(
            motionLayout: MotionLayout?,
            triggerId: Int,
            positive: Boolean,
            progress: Float
        ) {
        }
    })
}
