/*
 * Location exception that takes a message and never sets a cause.
 */
package com.zendeno.location

class LocationException(message: String) : Exception(message)
