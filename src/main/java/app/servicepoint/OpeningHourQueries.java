/*
 * Contract extending f_2 with one c_2 read and one void call taking a d_2 timestamp.
 */
package app.servicepoint;

import a50.c_2;
import a50.f_2;
import ab0.d_2;

public interface OpeningHourQueries extends f_2 {
    c_2 loadShoppingCart();

    void observeState(d_2 timestamp);
}
