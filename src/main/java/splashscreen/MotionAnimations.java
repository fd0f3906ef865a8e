/*
 * Runs a callback from the b method of a MotionLayout.j_2 listener and fades views out with an
 * AlphaAnimation. onMotionReady only forwards to runOnTransitionComplete, and fadeOut$default
 * picks the duration before calling fadeOut.
 */
package splashscreen;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.constraintlayout.motion.widget.MotionLayout;

import kotlin.jvm.functions.Function0;

/**
 * Animation utilities for splashscreen motion layouts.
 */
public abstract class MotionAnimations {
  public static final void onMotionReady(final MotionLayout motionLayout, Function0 callback) {
    runOnTransitionComplete(motionLayout, callback);
  }

  private static final void runOnTransitionComplete(final MotionLayout motionLayout,
      final Function0 callback) {
    // Only b does work; a and c are left empty.
    motionLayout.Y(new MotionLayout.j_2() {
      @Override
      public void a(MotionLayout layout, int m, int n, float p) {
      }

      @Override
      public void b(MotionLayout layout, int n) {
        // The callback runs first, then the listener passes itself to motionLayout.v0.
        callback.invoke();
        motionLayout.v0(this);
      }

      @Override
      public void c(MotionLayout layout, int n, int p) {
      }
    });
  }

  static final void fadeOut(View view, long duration, final Function0 onEnd) {
    // Without setFillAfter the view is drawn fully opaque again after the animation ends, so onEnd
    // has to hide or remove it if it should stay invisible.
    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
    alphaAnimation.setDuration(duration);
    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationEnd(Animation animation) {
        onEnd.invoke();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }

      @Override
      public void onAnimationStart(Animation animation) {

      }
    });
    view.startAnimation(alphaAnimation);
  }

  // Default-argument bridge: bit 0 of mask selects the 300 ms default duration.
  static void fadeOut$default(View view, long duration, Function0 onEnd, int mask, Object marker) {
    // Only bit 0 is tested, so mask 3 also gives 300 ms while mask 2 keeps the duration passed in.
    fadeOut(view, (mask & 1) != 0 ? 300L : duration, onEnd);
  }
}
