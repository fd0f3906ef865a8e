/*
 * Converts AuthorizationState to and from Long codes for a SQLDelight column through one shared
 * adapter returned by getAdapter. encode and decode pass straight to toDatabaseValue and
 * fromDatabaseValue, so the two when tables must stay mirror images.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

public object AuthorizationStateAdapters {
  private val ADAPTER: ColumnAdapter<AuthorizationState, Long> = object :
      ColumnAdapter<AuthorizationState, Long> {
    public override fun decode(databaseValue: Long): AuthorizationState = fromDatabaseValue(databaseValue)

    // Any stored number other than 1 or 2, 0 included, throws IllegalArgumentException instead of
    // falling back to a default state.
    public fun fromDatabaseValue(databaseValue: Long): AuthorizationState = when (databaseValue) {
      1L -> AuthorizationState.RequiresAuthentication
      
      2L -> AuthorizationState.Revoked
      
      else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
    }

    public override fun encode(`value`: AuthorizationState): Long = toDatabaseValue(value)

    public fun toDatabaseValue(`value`: AuthorizationState): Long = when (value) {
      AuthorizationState.RequiresAuthentication -> 1L
      
      AuthorizationState.Revoked -> 2L
      
    }
  }

  public fun getAdapter(): ColumnAdapter<AuthorizationState, Long> = ADAPTER
}
