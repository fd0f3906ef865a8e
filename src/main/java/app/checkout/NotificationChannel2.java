/*
 * Closed set of three notification channels: email, SMS and letter.
 */
package app.checkout;

public enum NotificationChannel2 {
    EMAIL,
    SMS,
    LETTER
}
