/*
 * Contract exposing a primary and a secondary Kotlin flow to implementers.
 */
package app.api3;

public interface ParcelFlows {
   kotlinx.coroutines.flow.Flow getPrimaryFlow();

   kotlinx.coroutines.flow.Flow getSecondaryFlow();
}
