/*
 * Declares stored read-write settings for cart progress, a confirmation flag and invoice email.
 */
package com.zendeno.ost.common.preferences

interface OstPreferences {
    var cartIdInProgress: String?
    var hasSeenMarkAsUsedConfirmation: Boolean
    var savedInvoiceEmail: String?
}
