/*
 * Presenter contract that updates and submits an address string asynchronously and exposes the
 * current state.
 */
package presentation;

import i90.i_2;

import g60.e_2;

import presenter.Presenter;

public interface AddressPreferences extends Presenter {
    Object updateAddress(String str, e_2 continuation);

    i_2 currentState();

    Object submitAddress(String str, e_2 continuation);
}
