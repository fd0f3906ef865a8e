/*
 * Exception that carries only a cause; its message stays null.
 */
package com.zendeno.obletia

data class KeyStoreError(
    override val cause: Throwable?
) : Exception()
