package com.e1c.g5rt.server.appengine.host;

import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;

/**
 * Evictor of data for a specific application.
 *
 */
public interface ApplicationEvictor {

  /**
   * Evicts data of the application.
   *
   * @param appId identifier of application
   */
  void evict(G5ApplicationId appId);
}
