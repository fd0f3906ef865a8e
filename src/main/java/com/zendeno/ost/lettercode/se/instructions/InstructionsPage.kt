/*
 * A Parcelable, so a page can be put into a Bundle; its flags choose which mark buttons and
 * emphases a page shows for its code.
 */
package com.zendeno.ost.lettercode.se.instructions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One page of the letter code instructions pager, shown by OstSeLetterCodeInstructionsPageFragment.
 */
@Parcelize
internal data class InstructionsPage(
    val code: String,
    val showMarkButton: Boolean,
    val showUnmarkButton: Boolean,
    val showPrioritaire: Boolean,
    val largePrioritaireEmphasis: Boolean = false,
    val largeOriginCountryEmphasis: Boolean = false,
    val description: String,
    val content: Content,
) : Parcelable {
    /**
     * Picks the page layout: the default letter one or the large-letter one.
     */
    enum class Content { Default, LargeLetter }
}
