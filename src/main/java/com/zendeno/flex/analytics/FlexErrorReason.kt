/*
 * Failure reasons for logFlexFail; the value becomes the reason param.
 */
package com.zendeno.flex.analytics

enum class FlexErrorReason(val value: String) {
    NoConnection("no connection"),
    Error("error")
}
