/*
 * Two identification outcomes returned by checkForIdentification, besides null.
 */
package com.zendeno.tracking.details.v2

enum class Identification {
    None,
    PhotoID
}
