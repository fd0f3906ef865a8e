package splashscreen

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * Calls [onReady] once, when the layout's motion transition has run to its end.
 */
internal fun MotionLayout.onMotionReady(onReady: () -> Unit) {
    addTransitionListener(object : MotionLayout.TransitionListener {
        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

        override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}

        // The listener removes itself after the first completion, so [onReady] runs only once.
        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            removeTransitionListener(this)
            onReady()
        }

        override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
    })
}

/**
 * Fades the view from fully visible to transparent over [duration] milliseconds, then calls
 * [onEnd].
 */
internal fun View.fadeOut(duration: Long = 300, onEnd: () -> Unit) {
    startAnimation(
        AlphaAnimation(1f, 0f).also {
            it.duration = duration
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) = onEnd()

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
    )
}
