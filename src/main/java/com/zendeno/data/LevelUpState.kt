/*
 * Records whether a level-up happened. Separate Parcelize subclasses for Sweden and Denmark let
 * callers tell the two countries apart.
 */
package com.zendeno.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class LevelUpState(open val isLevelledUp: Boolean) : Parcelable {

    @Parcelize
    data class Sweden(override val isLevelledUp: Boolean) : LevelUpState(isLevelledUp)

    @Parcelize
    data class Denmark(override val isLevelledUp: Boolean) : LevelUpState(isLevelledUp)
}
