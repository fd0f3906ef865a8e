package app.api3;

/**
 * Exposes two independent flows; neither getter takes arguments.
 */
public interface ParcelFlows {
   i90.i_2 getPrimaryFlow();

   i90.i_2 getSecondaryFlow();
}
