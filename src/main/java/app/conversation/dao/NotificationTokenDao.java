package app.conversation.dao;

import entity.NotificationTokenEntity;

import app.conversation.entry.RegistrationStatus;

import coroutines.Continuation;

/**
 * Adds token operations to BaseDao. The implementation shown targets the row with id 1.
 */
public abstract class NotificationTokenDao
    extends BaseDao<NotificationTokenEntity> {
  public abstract Object updateCapabilities(String capsVersion, Continuation<? super Integer> p1);

  public abstract Object deleteToken(Continuation<? super Integer> p0);

  public abstract Object getToken(Continuation<? super NotificationTokenEntity> p0);

  public abstract Object updateStatus(RegistrationStatus status, Continuation<? super Integer> p1);
}
