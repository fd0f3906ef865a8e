/*
 * Exposes the SelectPushHandlerData constructor as a four-argument function value, so it can be
 * passed where a row factory is expected.
 */
package app.data.queries

import org.threeten.bp.Instant as Timestamp
import app.delivery2.SelectPushHandlerData
import app.di.Direction

internal val DateDirectionFilterFactory: (Timestamp, Boolean, Direction, Boolean?) -> SelectPushHandlerData =
  ::SelectPushHandlerData
