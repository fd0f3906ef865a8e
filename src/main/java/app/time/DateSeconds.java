/*
 * Converts between whole epoch seconds and Date; toEpochSeconds truncates, so 1500 ms gives 1.
 */
package app.time;

import java.util.Date;

public abstract class DateSeconds {
    public static Date toDate(long j) {
        return new Date(j * 1000);
    }

    public static long toEpochSeconds(Date date) {
        return date.getTime() / 1000;
    }
}
