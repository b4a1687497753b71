package com.e1c.g5rt.server.appengine.host;

/**
 * Version provider.
 *
 */
public interface VersionProvider {

  /**
   * Returns version of the app engine.
   *
   * @return version of the app engine
   */
  String getVersion();

}
