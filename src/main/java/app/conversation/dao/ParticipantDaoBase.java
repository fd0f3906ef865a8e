package app.conversation.dao;

import entity.ParticipantEntity;

/**
 * Ties BaseDao to ParticipantEntity and adds no operations of its own.
 */
public abstract class ParticipantDaoBase extends BaseDao<ParticipantEntity> {}
