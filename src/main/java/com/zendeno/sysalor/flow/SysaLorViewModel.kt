/*
 * Classifies a SysaLorError as generic or as one of the errors with a specific meaning.
 */
package com.zendeno.sysalor.flow

import com.zendeno.sysalor.api.SysaLorError

/**
 * Returns true for ServerError and any subtype not listed. NetworkError, for example, gives false.
 */
internal fun SysaLorError.isGenericError(): Boolean {
    return this !is SysaLorError.ItemDelivered &&
            this !is SysaLorError.NoMatchItem &&
            this !is SysaLorError.DigitalIdNotAllowed &&
            this !is SysaLorError.InfoNotMatch &&
            this !is SysaLorError.NetworkError
}
