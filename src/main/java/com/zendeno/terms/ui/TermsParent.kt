/*
 * Callbacks a parent uses to end the terms flow with success or failure.
 */
package com.zendeno.terms.ui

interface TermsParent {
    fun exitWithSuccess()
    fun exitWithFailure()
}
