/*
 * Holds whether the paid item is saved on this device.
 */
package com.zendeno.customs.ui.finalize

data class FinalizePaymentResult(val isItemPersistedOnDevice: Boolean)
