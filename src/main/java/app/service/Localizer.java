/*
 * Turns a string key into text for a given locale.
 */
package app.service;

import java.util.Locale;

public interface Localizer {
    public String localize(String key, Locale locale);

}
