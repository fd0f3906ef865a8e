/*
 * Lists the two modes a stored box reservation can have.
 */
package com.zendeno.persistence

enum class PersistedBoxReservationMode {
    Send,
    Return
}
