/*
 * Pairs each returns kind with a fixed lowercase string value.
 */
package com.zendeno.common.analytics

enum class ReturnsType(val value: String) {
    QRReturns("qr_returns"),
    Optional("optional_returns"),
}
