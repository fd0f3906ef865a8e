/*
 * Data class wrapping one TalsaVikState, so equality compares that state.
 */
package com.zendeno.profile.userpreferences

data class FailedToSave(val oldTalsaVikState: TalsaVikState)
