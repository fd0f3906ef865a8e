/*
 * Turns a collection of locale wrappers into a platform LocaleList, either wrapped in a LocaleSpan
 * or set as the text locales of a target. Both methods map each d_2 element through a() to a
 * Locale in iteration order, copy the results into an array and build the LocaleList from it. The
 * singleton INSTANCE holds no state.
 */
package app.text.spans;

import android.os.LocaleList;
import android.text.style.LocaleSpan;

import c60.v_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import u3.d_2;
import u3.e_2;
import v3.i_2;

public final class LocaleSpanFactory {
    public static final LocaleSpanFactory INSTANCE = new LocaleSpanFactory();

    private LocaleSpanFactory() {
    }

    public final Object toLocaleSpan(e_2 locales) {
        // The value from v_2.x(locales, 10) only sets the list's initial capacity.
        Collection destination = new ArrayList<>(v_2.x(locales, 10));

        Iterator iterator = locales.iterator();
        while (iterator.hasNext()) {
            destination.add(((d_2) iterator.next()).a());
        }

        Locale[] array = (Locale[]) destination.toArray(new Locale[0]);
        // LocaleList throws if a locale is null or appears twice; an empty input gives an empty
        // list.
        LocaleList localeList = new LocaleList(Arrays.copyOf(array, array.length));
        return new LocaleSpan(localeList);
    }

    public final void applyTextLocales(i_2 target, e_2 locales) {
        Collection destination = new ArrayList<>(v_2.x(locales, 10));
        Iterator iterator = locales.iterator();
        while (iterator.hasNext()) {
            destination.add(((d_2) iterator.next()).a());
        }

        Locale[] array = (Locale[]) destination.toArray(new Locale[0]);
        LocaleList localeList = new LocaleList(Arrays.copyOf(array, array.length));
        // Order is kept, so the first element of locales becomes the first-priority locale.
        target.setTextLocales(localeList);
    }
}
