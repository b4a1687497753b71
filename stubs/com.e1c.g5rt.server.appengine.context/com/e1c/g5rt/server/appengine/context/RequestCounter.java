// Stand-in for the platform's count of one application's requests of one type.
package com.e1c.g5rt.server.appengine.context;

public class RequestCounter {

  private final ContextService contextService;

  private int count;

  RequestCounter(ContextService contextService) {
    this.contextService = contextService;
  }

  public int getCount() {
    synchronized (contextService) {
      return count;
    }
  }

  /** Counts a request in, as the server's request handling does when one begins. */
  public void enter() {
    synchronized (contextService) {
      count++;
    }
  }

  /** Counts a request out, and wakes those that wait for the application's requests to end. */
  public void exit() {
    synchronized (contextService) {
      count--;
      contextService.notifyAll();
    }
  }
}
