/*
 * Adds members on OstDatabase's KClass, so callers write OstDatabase.schema and
 * OstDatabase.newInstance(...) without touching the internal implementation class.
 */
@file:JvmName("OstDatabaseImplKt")

package com.zendeno.ost.persistence.persistence

import com.zendeno.ost.data.persisted.Address
import com.zendeno.ost.data.persisted.OrderHistory
import com.zendeno.ost.data.persisted.SavedCreditCard
import com.zendeno.ost.persistence.OstDatabase
import com.squareup.sqldelight.db.SqlDriver

import kotlin.reflect.KClass

public val KClass<OstDatabase>.schema: SqlDriver.Schema
  get() = OstDatabaseImpl.Schema

/**
 * Creates a fresh OstDatabaseImpl on each call, backed by the given driver and adapters.
 */
public fun KClass<OstDatabase>.newInstance(
  driver: SqlDriver,
  AddressAdapter: Address.Adapter,
  OrderHistoryAdapter: OrderHistory.Adapter,
  SavedCreditCardAdapter: SavedCreditCard.Adapter
): OstDatabase = OstDatabaseImpl(driver, AddressAdapter, OrderHistoryAdapter, SavedCreditCardAdapter)
