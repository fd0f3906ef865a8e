/*
 * Status of an address search: loading, error, network error, or idle.
 */
package com.zendeno.ost.common.compose

enum class SearchAddressState {
    Loading, Error, NetworkError, Idle,
}
