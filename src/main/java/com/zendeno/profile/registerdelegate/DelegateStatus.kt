/*
 * States a delegate can have: requested, approved or denied.
 */
package com.zendeno.profile.registerdelegate

enum class DelegateStatus {
    Requested,
    Approved,
    Denied
}
