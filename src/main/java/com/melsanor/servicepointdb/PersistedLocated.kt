/*
 * Enum for whether a service point is placed outdoors or indoors.
 */
package com.melsanor.servicepointdb

enum class PersistedLocated { Outdoor, Indoor }
