/*
 * Four failure categories: error, timeout, no result and no connection.
 */
package com.zendeno.tracking.search.camera.mvp

internal enum class AnalyticsFailReason {
    Error, Timeout, NoResult, NoConnection
}
