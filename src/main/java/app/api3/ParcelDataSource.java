/*
 * Contract exposing two Kotlin flows and a loadData call that takes a continuation.
 */
package app.api3;

public interface ParcelDataSource {
   kotlinx.coroutines.flow.Flow getFlow();

   Object loadData(kotlin.coroutines.Continuation continuation);

   kotlinx.coroutines.flow.Flow getSummaryFlow();
}
