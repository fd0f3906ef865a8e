package com.zendeno.ost.lettercode.se.instructions

/**
 * Implemented by whatever hosts OstSeLetterCodeInstructionsPageFragment.
 */
interface OstSeLetterCodeParent {

    /** The fragment is done. */
    fun exit()

    /** The instructions part is done. */
    fun exitInstructions()
}
