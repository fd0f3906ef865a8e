/*
 * Contract with a single load method whose result is returned as a plain Object.
 */
package app.api3;

public interface ParcelRepository {
   Object load(g60.e_2 continuation);
}
