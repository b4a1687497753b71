// Plain stand-in for the platform's application runtime engine: records and logs which applications' runtimes were
// stopped and deleted.
package com.e1c.g5rt.appengine.application.server;

import com.e1c.g5rt.appengine.application.server.rapi.ServerRuntime;
import com.e1c.g5rt.appengine.core.context.rapi.IApplicationContext;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplicationRuntime implements ServerRuntime {

  private static final Logger logger = LoggerFactory.getLogger(ApplicationRuntime.class);

  public final Set<G5ApplicationId> stopped = ConcurrentHashMap.newKeySet();

  public final Set<G5ApplicationId> deleted = ConcurrentHashMap.newKeySet();

  @Override
  public void stop(IApplicationContext context) {
    stopped.add(context.getApplicationId());
    logger.info("The runtime of application {} stopped.", context.getApplicationId().serializeToString());
  }

  @Override
  public void delete(IApplicationContext context) {
    deleted.add(context.getApplicationId());
    logger.info("The application {} deleted from the runtime.", context.getApplicationId().serializeToString());
  }
}
