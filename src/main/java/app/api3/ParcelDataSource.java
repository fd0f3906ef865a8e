package app.api3;

/**
 * loadData takes a continuation; the two getters return flows without loading.
 */
public interface ParcelDataSource {
   i90.i_2 getFlow();

   Object loadData(g60.e_2 continuation);

   i90.i_2 getSummaryFlow();
}
