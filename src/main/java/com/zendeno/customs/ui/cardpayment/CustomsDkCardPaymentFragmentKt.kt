/*
 * Defines a localhost URL constant, visible only inside this module, for the card payment code.
 */
package com.zendeno.customs.ui.cardpayment

internal const val MAGIC_FAKE_URL_DK_CARD_TERMINAL = "https://localhost/"
