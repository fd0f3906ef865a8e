/*
 * Declares an abstract findConversation that takes a conversation UUID and a Continuation.
 */
package app.conversation.dao;

import java.util.UUID;

import coroutines.Continuation;

public abstract class ConversationDao extends BaseDao {
  public abstract Object findConversation(UUID conversationId,
      Continuation p1);
}
