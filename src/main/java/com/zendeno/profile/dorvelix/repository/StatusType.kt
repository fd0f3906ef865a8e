package com.zendeno.profile.dorvelix.repository

/**
 * State of an agreement: not yet signed, signed, taken by someone else at the same address, or
 * ended.
 */
enum class StatusType {
    Unsigned,
    Signed,
    Occupied,
    Terminated,
}
