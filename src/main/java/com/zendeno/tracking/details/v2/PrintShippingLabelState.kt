/*
 * Label-printing state is either Default or UriLoading, each a singleton object.
 */
package com.zendeno.tracking.details.v2

sealed class PrintShippingLabelState {

    object Default : PrintShippingLabelState()

    object UriLoading : PrintShippingLabelState()
}
