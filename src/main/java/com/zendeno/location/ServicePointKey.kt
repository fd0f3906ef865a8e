/*
 * Value-equal pair of id and country code, usable as a map or set key.
 */
package com.zendeno.location

data class ServicePointKey(val servicePointId: String, val countryCode: String)
