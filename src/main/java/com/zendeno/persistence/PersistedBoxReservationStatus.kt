/*
 * Lists the two states a stored box reservation can be in.
 */
package com.zendeno.persistence

enum class PersistedBoxReservationStatus {
    Reserved,
    DroppedOff
}
