/*
 * Exception for malformed links; it carries only a message string.
 */
package com.zendeno.common.utils

class MalformedLinkException(message: String) : Exception(message)
