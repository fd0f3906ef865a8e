/*
 * Stateless singleton callback whose invoke passes a fixed message to p.a.a.g.
 */
package com.zendeno.more.developertools.ui

object InputSubmittedLogger : () -> Unit {
    fun logInputSubmitted() {
        p.a.a.g("InputFieldAddPhoneNumber.onInputSubmitted")
    }

    override fun invoke() {
        logInputSubmitted()
    }
}
