/*
 * Unchecked exception that carries only a message, with no cause.
 */
package com.zendeno.tracking.notifications.repository;

public final class TrackingNotificationRepositoryException extends RuntimeException {
   public TrackingNotificationRepositoryException(String message) {
      super(message);
   }
}
