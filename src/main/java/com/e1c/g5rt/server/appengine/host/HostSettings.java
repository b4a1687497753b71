package com.e1c.g5rt.server.appengine.host;

import com.e1c.annotations.Nonnull;

/**
 * Application host settings.
 *
 */
public interface HostSettings {

  /**
   * Checks whether port binding is enabled.
   *
   * @return {@code true} if port binding is enabled, otherwise {@code false}
   */
  boolean isEnabled();

  /**
   * Returns port of connection to all applications, deployed in server host.
   *
   * @return port
   */
  int getPort();

  /**
   * Returns the stable host server identifier.
   *
   * @return instance identifier
   */
  @Nonnull
  String getInstanceId();

  /**
   * Returns the host server instance name.
   *
   * @return instance name
   */
  @Nonnull
  String getInstanceName();
}
