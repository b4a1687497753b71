package com.e1c.g5rt.server.appengine.host;

import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;

/**
 * Provides information about a specific application's load.
 */
public interface ApplicationRequestCounts {

  /**
   * Returns a number of active sessions for an application.
   *
   * @param applicationId current application id
   * @return number of current application sessions
   */
  int getSessionCount(G5ApplicationId applicationId);

  /**
   * Returns a number of jobs for an application.
   *
   * @param applicationId current application id
   * @return number of current application jobs
   */
  int getJobCount(G5ApplicationId applicationId);

  /**
   * Returns a number of background jobs for an application.
   *
   * @param applicationId current application id
   * @return number of current application background jobs
   */
  int getBackgroundJobCount(G5ApplicationId applicationId);

  /**
   * Returns a number of scheduled jobs for an application.
   *
   * @param applicationId current application id
   * @return number of current application scheduled jobs
   */
  int getScheduledJobCount(G5ApplicationId applicationId);
}
