package com.zendeno.profile

// Tokens are reported only as present or absent so they never end up in error reports
class UnintentionalForegroundLogoutError(accessToken: String?, accessTokenExpiry: String?, refreshToken: String?) :
    Exception(
        "access: ${if (accessToken == null) "null" else "set"}, expiry: $accessTokenExpiry, " +
            "refresh: ${if (refreshToken == null) "null" else "set"}"
    )
