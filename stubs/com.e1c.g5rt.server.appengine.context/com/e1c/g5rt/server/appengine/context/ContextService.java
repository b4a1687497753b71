// Stand-in for the platform's application contexts: one per started application, with a request counter per type.
package com.e1c.g5rt.server.appengine.context;

import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContextService {

  private final Map<G5ApplicationId, Map<RequestType, RequestCounter>> contexts = new ConcurrentHashMap<>();

  public void start(G5ApplicationId id) {
    Map<RequestType, RequestCounter> counters = new EnumMap<>(RequestType.class);
    for (RequestType type : RequestType.values()) {
      counters.put(type, new RequestCounter(this));
    }
    contexts.put(id, counters);
  }

  /** Waits until the application's requests have ended. */
  public synchronized void awaitStop(G5ApplicationId id) throws InterruptedException {
    while (contexts.getOrDefault(id, Map.of()).values().stream().anyMatch(counter -> counter.getCount() > 0)) {
      wait();
    }
  }

  public void stop(G5ApplicationId id) {
    contexts.remove(id);
  }

  /** @return the counter, or null when the application has no context */
  public RequestCounter getRequestCounter(G5ApplicationId id, RequestType type) {
    Map<RequestType, RequestCounter> counters = contexts.get(id);
    return counters == null ? null : counters.get(type);
  }
}
