package com.zendeno.common.utils

// A Swedish letter slip (notice) number: "AV", nine digits, "SE" (the pattern the tracking database
// migrations use for slip-only trackings without items).
private val letterSlipPattern = Regex("^AV\\d{9}SE$")

/**
 * True when this search string or item id is a letter slip number, e.g. "AV123456789SE".
 */
fun String.validLetterSlip(): Boolean = letterSlipPattern.matches(this)

@JvmName("validLetterSlipOf")
fun validLetterSlip(id: String): Boolean = id.validLetterSlip()
