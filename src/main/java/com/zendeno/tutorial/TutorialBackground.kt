/*
 * Picks the background drawable for a page position from either the regular or the alternate set;
 * ParallaxPageFragment uses it for its background image.
 */
package com.zendeno.tutorial

import androidx.annotation.DrawableRes

@DrawableRes
internal fun PagePositionType.getBackgroundRes(alternateBackground: Boolean): Int {
    // Both when expressions cover every position, so adding a PagePositionType needs a drawable in
    // each set.
    return if (alternateBackground) {
        when (this) {
            PagePositionType.Left -> TutorialDrawables.onboardingalternatebackground_left
            PagePositionType.Middle -> TutorialDrawables.onboardingalternatebackground_middle
            PagePositionType.Right -> TutorialDrawables.onboardingalternatebackground_right
        }
    } else {
        when (this) {
            PagePositionType.Left -> TutorialDrawables.onboardingbackground_left
            PagePositionType.Middle -> TutorialDrawables.onboardingbackground_middle
            PagePositionType.Right -> TutorialDrawables.onboardingbackground_right
        }
    }
}
