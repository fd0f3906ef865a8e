/*
 * Flow collector that invokes the callback once for each Unit emitted, discarding the value.
 */
package com.zendeno.tracking.list.viewmodel

import kotlinx.coroutines.flow.FlowCollector

private class UnitEmissionCollector(
  private val callback: () -> Unit,
) : FlowCollector<Unit> {

  override suspend fun emit(value: Unit) {
    handleUnitEmitted(value)
  }

  private suspend fun handleUnitEmitted(unit: Unit) {
    callback()
  }
}
