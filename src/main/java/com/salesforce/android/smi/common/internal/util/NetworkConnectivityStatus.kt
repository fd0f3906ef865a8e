package com.salesforce.android.smi.common.internal.util

/**
 * Connectivity of the device as the client sees it.
 */
enum class NetworkConnectivityStatus {
    Connected,
    Offline,
    Unknown,
}
