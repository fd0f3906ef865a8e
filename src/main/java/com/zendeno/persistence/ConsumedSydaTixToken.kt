package com.zendeno.persistence

/**
 * Row type holding one consumed SydaTix parcel token.
 */
public data class ConsumedSydaTixToken(
  public val parcelToken: String
) {
  public override fun toString(): String = """
  |ConsumedSydaTixToken [
  |  parcelToken: $parcelToken
  |]
  """.trimMargin()
}
