/*
 * Kinds of contact a delegate can be registered with: email or phone.
 */
package com.zendeno.profile.registerdelegate.ui

enum class IamDelegateType {
    Email, Phone
}
