/*
 * Converts distribution point types between the persistence model and the location model, one
 * constant to the constant of the same name, so a value passed through both functions comes back
 * unchanged. Neither `when` has an else branch, so each must stay exhaustive. Adding a constant to
 * either type means adding a branch in both directions, or the round trip stops matching.
 */
package com.zendeno.location

import com.zendeno.persistence.PersistedDistributionPointType

/**
 * Unknown is carried across as Unknown like any other constant, not used as a fallback for
 * unmatched values.
 */
fun PersistedDistributionPointType.toDistributionPointType() = when (this) {
    PersistedDistributionPointType.CollectInStore -> DistributionPointType.CollectInStore
    PersistedDistributionPointType.Depot -> DistributionPointType.Depot
    PersistedDistributionPointType.Lahiboksi -> DistributionPointType.Lahiboksi
    PersistedDistributionPointType.Naerboks -> DistributionPointType.Naerboks
    PersistedDistributionPointType.Pakkeboks -> DistributionPointType.Pakkeboks
    PersistedDistributionPointType.ServicePoint -> DistributionPointType.ServicePoint
    PersistedDistributionPointType.Unknown -> DistributionPointType.Unknown
    PersistedDistributionPointType.MyBox -> DistributionPointType.MyBox
    PersistedDistributionPointType.DeliveryPoint -> DistributionPointType.DeliveryPoint
    PersistedDistributionPointType.BigBox -> DistributionPointType.BigBox
    PersistedDistributionPointType.GenericJalleVan -> DistributionPointType.GenericJalleVan
}

/**
 * Inverse of the function above. Each branch must name the same constant on both sides so that
 * storing and reloading keeps the value.
 */
fun DistributionPointType.toPersistedDistributionPointType() = when (this) {
    DistributionPointType.CollectInStore -> PersistedDistributionPointType.CollectInStore
    DistributionPointType.Depot -> PersistedDistributionPointType.Depot
    DistributionPointType.Lahiboksi -> PersistedDistributionPointType.Lahiboksi
    DistributionPointType.Naerboks -> PersistedDistributionPointType.Naerboks
    DistributionPointType.Pakkeboks -> PersistedDistributionPointType.Pakkeboks
    DistributionPointType.ServicePoint -> PersistedDistributionPointType.ServicePoint
    DistributionPointType.Unknown -> PersistedDistributionPointType.Unknown
    DistributionPointType.MyBox -> PersistedDistributionPointType.MyBox
    DistributionPointType.DeliveryPoint -> PersistedDistributionPointType.DeliveryPoint
    DistributionPointType.BigBox -> PersistedDistributionPointType.BigBox
    DistributionPointType.GenericJalleVan -> PersistedDistributionPointType.GenericJalleVan
}
