/*
 * Exception for an unrecognized location type, naming the rejected value in its message.
 */
package com.zendeno.flex.network

class FlexLocationTypeError (locationType: String) : Exception("Unknown locationType $locationType")
