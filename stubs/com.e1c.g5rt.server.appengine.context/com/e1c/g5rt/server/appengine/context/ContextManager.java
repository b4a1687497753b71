// Stand-in for the platform's context manager: gives each application its runtime context.
package com.e1c.g5rt.server.appengine.context;

import com.e1c.g5rt.appengine.core.context.rapi.IApplicationContext;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContextManager {

  private final Map<G5ApplicationId, IApplicationContext> contexts = new ConcurrentHashMap<>();

  public IApplicationContext getContext(G5ApplicationId id) {
    return contexts.computeIfAbsent(id, key -> () -> key);
  }
}
