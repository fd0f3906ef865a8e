package com.zendeno.persistence

/**
 * Row of the Depot table; the row class stands in app.delivery2.
 */
public typealias Depot = app.delivery2.Depot
