/*
 * Pairs a distribution point id with a country code for a single lookup.
 */
package com.zendeno.location.api

data class FindDistributionPointParameter(val distributionPointId: String,
                                          val countryCode: String)
