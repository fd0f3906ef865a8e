/*
 * Exception type that wraps a token-refresh timeout for error reporting.
 */
package com.zendeno.iam

internal class IamTokenRefreshTimeout(cause: Throwable) : Exception(cause)
