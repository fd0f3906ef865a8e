/*
 * A two-value state that marks whether credentials are still pending or have been received.
 */
package com.zendeno.bankid.signing.mvp

internal sealed class CredentialsState {
    object Pending : CredentialsState()
    object Received : CredentialsState()
}
