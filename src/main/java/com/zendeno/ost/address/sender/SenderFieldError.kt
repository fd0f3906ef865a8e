package com.zendeno.ost.address.sender

/**
 * Missing and Invalid are singletons, so compare by identity or when-branches.
 */
internal sealed class SenderFieldError {
    object Missing : SenderFieldError()
    object Invalid : SenderFieldError()
}
