/*
 * Distribution point kinds; distributionTypeColumnAdapter gives each one a fixed Long code from 1
 * to 11.
 */
package com.zendeno.persistence

public enum class PersistedDistributionPointType {
  ServicePoint,
  Depot,
  Pakkeboks,
  Naerboks,
  CollectInStore,
  DeliveryPoint,
  Unknown,
  MyBox,
  Lahiboksi,
  GenericJalleVan,
  BigBox,
}
