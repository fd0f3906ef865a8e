/*
 * Supplies a new MutableState set to false on each call; callers share one instance.
 */
package com.zendeno.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class FalseStateFactory private constructor() : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)

    companion object {
        val instance = FalseStateFactory()
    }
}
