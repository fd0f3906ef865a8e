/*
 * Adds a read of all stored deployments to the BaseDao operations for Deployment.
 */
package app.conversation.dao;

import app.model.Deployment;

import g60.e_2;

public abstract class DeploymentDaoBase extends BaseDao<Deployment> {
    public abstract Object getAllDeployments(e_2 continuation);
}
