/*
 * Two parcelable singleton cases naming a tutorial layout: LevelUp and Splash.
 */
package com.zendeno

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface TelriTraTutorialLayoutType : Parcelable {
    @Parcelize object LevelUp : TelriTraTutorialLayoutType
    @Parcelize object Splash : TelriTraTutorialLayoutType
}
