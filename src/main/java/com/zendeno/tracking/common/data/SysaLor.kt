/*
 * Pairs a code with a status and a sharing flag, unshared by default.
 */
package com.zendeno.tracking.common.data

data class SysaLor(val code: String, val status: SysaLorStatus, val isShared: Boolean = false) {
    companion object {
        val NULL = SysaLor("", SysaLorStatus.Null)
    }
}
