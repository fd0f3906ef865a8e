/*
 * Callbacks for ending the tutorial either successfully or with failure.
 */
package com.zendeno.tutorial

interface TutorialParent {
    fun finishWithSuccess()
    fun finishWithFailure()
}
