package com.zendeno.bankid.repositories

/**
 * The access token a finished BankID token exchange hands to its listener.
 */
data class TokenData(val accessToken: String)
