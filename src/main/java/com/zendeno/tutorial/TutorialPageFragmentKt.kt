/*
 * Maps a page position to its background drawable from one of two sets: the alternate set when the
 * flag is true, and the default set otherwise. JvmName fixes the name of the Java class that holds
 * this function.
 */
@file:JvmName("TutorialPageFragmentKt")

package com.zendeno.tutorial

import androidx.annotation.DrawableRes

@DrawableRes
fun PagePositionType.toBackgroundRes(alternateBackGround: Boolean) =
    if (alternateBackGround) when (this) {
        PagePositionType.Left -> R.drawable.onboardingalternatebackground_left
        PagePositionType.Middle -> R.drawable.onboardingalternatebackground_middle
        PagePositionType.Right -> R.drawable.onboardingalternatebackground_right
    } else when (this) {
        PagePositionType.Left -> R.drawable.onboardingbackground_left
        PagePositionType.Middle -> R.drawable.onboardingbackground_middle
        PagePositionType.Right -> R.drawable.onboardingbackground_right
    }
