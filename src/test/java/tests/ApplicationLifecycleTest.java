/*
 * Drives the lifecycle actions of a host started through AppEngineHost for one application id:
 * start and its rollback, stop, stopFast and delete, each reporting to an Observer future. Once
 * start completes, tests open requests through the ContextService request counters. After the
 * action ends they check ApplicationRequestCounts, the stopped and deleted sets of the
 * ApplicationRuntime bean and the counters themselves. Each test builds a new host in the field
 * initializers and closes it in stop().
 */
package tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.app.manager.lifecycle.spi.IAppLifecycleActionObserver;
import com.e1c.g5rt.app.manager.lifecycle.spi.IAppLifecycleActionProvider;
import com.e1c.g5rt.app.manager.lifecycle.spi.LifecycleActionException;
import com.e1c.g5rt.app.manager.lifecycle.spi.LifecycleComponent;
import com.e1c.g5rt.appengine.application.server.ApplicationRuntime;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.server.appengine.context.ContextService;
import com.e1c.g5rt.server.appengine.context.RequestCounter;
import com.e1c.g5rt.server.appengine.context.RequestType;
import com.e1c.g5rt.server.appengine.host.ApplicationRequestCounts;

import example.AppEngineHost;
import example.AppEngineHost.HostConfiguration;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class ApplicationLifecycleTest {

  /** Completes with null when the action completed, with the exception when it failed. */
  static class Observer extends CompletableFuture<LifecycleActionException> implements IAppLifecycleActionObserver {
    @Override
    public void completed() {
      complete(null);
    }

    @Override
    public void failed(LifecycleActionException e) {
      // A failure also completes the future normally, so join() returns the exception instead of
      // throwing; tests assert null for success or read the cause of the value that comes back.
      complete(e);
    }
  }

  /**
   * JUnit creates a new instance of this class for each test method by default, so every test
   * starts its own host; the three beans below are read from that context while the instance is
   * built.
   */
  private final AnnotationConfigApplicationContext context = AppEngineHost.start(new HostConfiguration());

  private final IAppLifecycleActionProvider lifecycle = context.getBean(IAppLifecycleActionProvider.class);

  private final ApplicationRequestCounts counts = context.getBean(ApplicationRequestCounts.class);

  private final ApplicationRuntime runtime = context.getBean(ApplicationRuntime.class);

  /**
   * The only application the tests start, stop or delete; the counts test also queries an id that
   * is never started.
   */
  private final G5ApplicationId app = new G5ApplicationId("app-1");

  @AfterEach
  void stop() {
    context.close();
  }

  /**
   * A null result from join() means the start completed rather than failed. The counter of the
   * given type is looked up only afterwards and entered once. The caller gets it back so it can
   * exit that request, which a plain stop waits for.
   */
  private RequestCounter startWithOneRequest(RequestType type) {
    Observer started = new Observer();
    lifecycle.start().perform(app, started);
    assertNull(started.join());
    RequestCounter counter = context.getBean(ContextService.class).getRequestCounter(app, type);
    counter.enter();
    return counter;
  }

  @Test
  void requestCountsFollowTheRequestsOfEachType() {
    // Trace: the helper opens one session; two JOB enters and one exit leave 1; with no
    // BACKGROUND_JOB request that count stays 0; one SCHEDULED_JOB enter gives 1. The expected
    // list follows the getter order session, job, background job, scheduled job.
    startWithOneRequest(RequestType.SESSION);
    ContextService contexts = context.getBean(ContextService.class);
    contexts.getRequestCounter(app, RequestType.JOB).enter();
    contexts.getRequestCounter(app, RequestType.JOB).enter();
    contexts.getRequestCounter(app, RequestType.SCHEDULED_JOB).enter();
    contexts.getRequestCounter(app, RequestType.JOB).exit();

    assertEquals(List.of(1, 1, 0, 1), List.of(counts.getSessionCount(app), counts.getJobCount(app),
      counts.getBackgroundJobCount(app), counts.getScheduledJobCount(app)));
    // An id that was never started counts zero rather than failing, while a null id is rejected
    // with IllegalArgumentException.
    assertEquals(0, counts.getSessionCount(new G5ApplicationId("not-started")));
    assertThrows(IllegalArgumentException.class, () -> counts.getJobCount(null));
  }

  @Test
  void rollbackOfTheStartStopsTheApplication() {
    // The session request is exited before the rollback, so no request is left open when the start
    // is undone; afterwards the runtime lists the app as stopped and the session count is back to
    // zero.
    startWithOneRequest(RequestType.SESSION).exit();
    Observer rolledBack = new Observer();
    lifecycle.start().rollback(app, rolledBack);

    assertNull(rolledBack.join());
    assertEquals(Set.of(app), runtime.stopped);
    assertEquals(0, counts.getSessionCount(app));
  }

  @Test
  void stopWaitsForTheRequestsToEnd() throws Exception {
    RequestCounter session = startWithOneRequest(RequestType.SESSION);
    Observer stopped = new Observer();
    // perform runs on another thread so the test thread stays free to check the pending state and
    // then exit the session request.
    CompletableFuture.runAsync(() -> lifecycle.stop().perform(app, stopped));

    // After 200 ms the stop must still be pending with nothing stopped; exiting the only open
    // request lets it go on.
    Thread.sleep(200);
    assertFalse(stopped.isDone());
    assertEquals(Set.of(), runtime.stopped);
    session.exit();

    // The 10 second timeout turns a stop that never ends into a TimeoutException instead of a
    // hang; once it has ended, the session counter of the app is gone, so the lookup gives null.
    assertNull(stopped.get(10, TimeUnit.SECONDS));
    assertEquals(Set.of(app), runtime.stopped);
    assertNull(context.getBean(ContextService.class).getRequestCounter(app, RequestType.SESSION));
  }

  @Test
  void anInterruptedStopFailsAndStillStops() {
    startWithOneRequest(RequestType.BACKGROUND_JOB);
    Observer stopped = new Observer();
    // The interrupt flag is set on the test thread before stopFast runs on that same thread while
    // a background job request is still open.
    Thread.currentThread().interrupt();
    lifecycle.stopFast().perform(app, stopped);

    // The flag is still set after perform returns; Thread.interrupted() also clears it, so it does
    // not reach later code on this thread. The failure carries an InterruptedException as its
    // cause, yet the runtime was stopped and the background job count is zero.
    assertTrue(Thread.interrupted());
    assertInstanceOf(InterruptedException.class, stopped.join().getCause());
    assertEquals(Set.of(app), runtime.stopped);
    assertEquals(0, counts.getBackgroundJobCount(app));
  }

  @Test
  void deleteReachesTheRuntime() {
    // Delete is performed on an application that was never started and still reaches the runtime's
    // deleted set.
    Observer deleted = new Observer();
    lifecycle.delete().perform(app, deleted);

    assertNull(deleted.join());
    assertEquals(Set.of(app), runtime.deleted);
  }

  @Test
  void stopActionsDependOnTheServicesOfTheApplication() {
    Set<LifecycleComponent> services = Set.of(LifecycleComponent.APPLIED_WEB_APP, LifecycleComponent.SCHEDULER_SERVICE,
      LifecycleComponent.BACKGROUND_SERVICE, LifecycleComponent.INTEGRATION_BUS_SERVICE);
    // Dependencies are compared as sets, so their order and any repeats do not matter; both stop
    // variants need the same four services, and stop belongs to the APPENGINE component.
    assertEquals(services, Set.copyOf(lifecycle.stop().getDependencies()));
    assertEquals(services, Set.copyOf(lifecycle.stopFast().getDependencies()));
    assertEquals(LifecycleComponent.APPENGINE, lifecycle.stop().getComponent());
  }
}
