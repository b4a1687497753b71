// Stand-in for the platform's server instance lifecycle log, written through SLF4J.
package com.e1c.g5rt.server.instance.lifecycle.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InstanceLifecycleLogger {

  private static final Logger logger = LoggerFactory.getLogger(InstanceLifecycleLogger.class);

  private InstanceLifecycleLogger() {
  }

  public static void debug(String format, Object... args) {
    logger.debug(format, args);
  }
}
