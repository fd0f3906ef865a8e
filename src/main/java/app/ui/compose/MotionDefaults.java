/*
 * Shared motion settings: one emphasized cubic-bezier easing and 300 ms tweens with no delay built
 * on it, created once at class load.
 */
package app.ui.compose;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.TweenSpec;

public abstract class MotionDefaults {
    private static final Easing emphasizedEasing = new CubicBezierEasing(0.8F, 0.0F, 0.1F, 1.0F);
    private static final FiniteAnimationSpec tweenSpec;
    private static final FiniteAnimationSpec fadeSpec;
    private static final TweenSpec longTweenSpec;

    public static final Easing getEmphasizedEasing() {
        return emphasizedEasing;
    }

    public static final FiniteAnimationSpec getTweenSpec() {
        return tweenSpec;
    }

    static {
        // tween takes duration in ms, delay in ms and easing: here 300 ms, starting at once.
        // emphasizedEasing is declared above, so it is set before this block reads it.
        tweenSpec = AnimationSpecKt.tween(300, 0, MotionDefaults.emphasizedEasing);
        fadeSpec = AnimationSpecKt.tween(300, 0, MotionDefaults.emphasizedEasing);
        longTweenSpec = new TweenSpec(300, 0, MotionDefaults.emphasizedEasing);
    }
}
