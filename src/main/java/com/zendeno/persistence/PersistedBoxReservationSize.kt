/*
 * Lists the three sizes a stored box reservation can have.
 */
package com.zendeno.persistence

enum class PersistedBoxReservationSize {
    Small,
    Medium,
    Large
}
