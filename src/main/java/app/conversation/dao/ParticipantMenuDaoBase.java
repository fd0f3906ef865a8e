package app.conversation.dao;

import menu.ParticipantMenuEntity;

import coroutines.Continuation;

/**
 * Adds upsert on top of the CrudDao operations for participant menus.
 */
public abstract class ParticipantMenuDaoBase
    implements CrudDao<ParticipantMenuEntity> {
  public abstract Object upsert(ParticipantMenuEntity entity, Continuation<? super Long> p1);
}
