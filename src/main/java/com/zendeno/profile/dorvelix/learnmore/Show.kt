/*
 * Chooses between showing everything and one subtitle at an unchecked integer position.
 */
package com.zendeno.profile.dorvelix.learnmore

sealed class Show {
    object All : Show()
    data class ShowSubtitleAt(val position: Int) : Show()
}
