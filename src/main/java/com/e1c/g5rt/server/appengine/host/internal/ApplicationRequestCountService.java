package com.e1c.g5rt.server.appengine.host.internal;

import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.server.appengine.context.ContextService;
import com.e1c.g5rt.server.appengine.context.RequestCounter;
import com.e1c.g5rt.server.appengine.context.RequestType;
import com.e1c.g5rt.server.appengine.host.ApplicationRequestCounts;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Implements the information about a specific application's load.
 */
@Component("Applied.ApplicationProcessingRequestsCountService")
public class ApplicationRequestCountService implements ApplicationRequestCounts {

  /**
   * Field injection on a package-private field, so code in the same package can set it directly
   * without Spring.
   */
  @Autowired
  ContextService contextService;

  /**
   * Returns a number of active sessions for an application.
   *
   * @param applicationId current application id
   * @return number of current application sessions
   * @throws IllegalArgumentException if {@code applicationId} is {@code null}
   */
  @Override
  public int getSessionCount(G5ApplicationId applicationId) {
    return countRequests(applicationId, RequestType.SESSION);
  }

  /**
   * Returns a number of jobs for an application.
   *
   * @param applicationId current application id
   * @return number of current application jobs
   * @throws IllegalArgumentException if {@code applicationId} is {@code null}
   */
  @Override
  public int getJobCount(G5ApplicationId applicationId) {
    return countRequests(applicationId, RequestType.JOB);
  }

  /**
   * Returns a number of background jobs for an application.
   *
   * @param applicationId current application id
   * @return number of current application background jobs
   * @throws IllegalArgumentException if {@code applicationId} is {@code null}
   */
  @Override
  public int getBackgroundJobCount(G5ApplicationId applicationId) {
    return countRequests(applicationId, RequestType.BACKGROUND_JOB);
  }

  /**
   * Returns a number of scheduled jobs for an application.
   *
   * @param applicationId current application id
   * @return number of current application scheduled jobs
   * @throws IllegalArgumentException if {@code applicationId} is {@code null}
   */
  @Override
  public int getScheduledJobCount(G5ApplicationId applicationId) {
    return countRequests(applicationId, RequestType.SCHEDULED_JOB);
  }

  /**
   * All four public counters share this lookup and differ only in the request type passed.
   */
  private int countRequests(G5ApplicationId applicationId, RequestType requestType) {
    // A null id is rejected here, before contextService is called. Only null is checked, despite
    // the wording of the message.
    if (applicationId == null) {
      throw new IllegalArgumentException("applicationId can't be neither null nor empty.");
    }

    RequestCounter requestCounter = contextService.getRequestCounter(applicationId, requestType);
    // A missing counter is reported as 0, so an application with no recorded requests of this type
    // never causes an exception.
    if (requestCounter == null) {
      return 0;
    }

    return requestCounter.getCount();
  }
}
