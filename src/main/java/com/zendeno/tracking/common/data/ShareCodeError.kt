/*
 * Lists the three share-code failure cases: Register, Login and NotOwned.
 */
package com.zendeno.tracking.common.data

enum class ShareCodeError {
    Register,
    Login,
    NotOwned
}
