package com.zendeno.net.exception

import retrofit2.Response

/**
 * An error answer (a status outside 2xx) of one of the app's APIs. The subclasses read the error
 * body; this keeps the HTTP status and message as the exception's text.
 */
abstract class ZendeNoApiException(response: Response<*>) :
    Exception("HTTP ${response.code()} ${response.message()}")
