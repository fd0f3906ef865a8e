package com.zendeno.api

import android.net.Uri

/**
 * Redirect URI the app registers with the identity service for the authorization code flow
 * (login request and code exchanges). It is the callback address the app's other code exchanges
 * with the same service use (BankIdRepository).
 */
val iamRedirectUri: Uri = Uri.parse("https://localhost/callback/")
