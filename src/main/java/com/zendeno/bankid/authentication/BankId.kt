/*
 * Qualifier that separates the BankID HTTP client and Retrofit bindings from unqualified ones.
 */
package com.zendeno.bankid.authentication

import javax.inject.Qualifier

@Qualifier
annotation class BankId
