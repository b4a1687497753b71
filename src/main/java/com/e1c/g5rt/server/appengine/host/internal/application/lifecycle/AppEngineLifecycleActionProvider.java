/*
 * Adapts the AppEngine part of an application to the lifecycle manager by handing out start, stop,
 * fast-stop and delete actions, each an anonymous class that reports to the given observer. Start
 * only starts the application's context through ContextService. Stop, fast stop and rollback of a
 * failed start all share one shutdown path: wait for the context to stop, stop it, then stop the
 * runtime for the context that ContextManager resolves. Delete resolves the same context and
 * removes it from the runtime without stopping it first.
 */
package com.e1c.g5rt.server.appengine.host.internal.application.lifecycle;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.app.manager.lifecycle.spi.IAppLifecycleActionObserver;
import com.e1c.g5rt.app.manager.lifecycle.spi.IAppLifecycleActionProvider;
import com.e1c.g5rt.app.manager.lifecycle.spi.LifecycleActionException;
import com.e1c.g5rt.app.manager.lifecycle.spi.LifecycleComponent;
import com.e1c.g5rt.appengine.application.server.rapi.ServerRuntime;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.server.appengine.context.ContextManager;
import com.e1c.g5rt.server.appengine.context.ContextService;

import java.util.Collection;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("Applied.AppengineActionProvider")
public class AppEngineLifecycleActionProvider implements IAppLifecycleActionProvider {

  /**
   * Components declared as dependencies of both stop actions; one immutable set is shared by the
   * two.
   */
  private static final Set<LifecycleComponent> dependentComponents =
    Set.of(LifecycleComponent.APPLIED_WEB_APP, LifecycleComponent.SCHEDULER_SERVICE,
           LifecycleComponent.BACKGROUND_SERVICE, LifecycleComponent.INTEGRATION_BUS_SERVICE);

  @Autowired
  private ContextService contextService;
  @Autowired
  private ServerRuntime applicationRuntime;
  @Autowired
  private ContextManager contextManager;

  @Nonnull
  @Override
  public IStartAction start() {
    return new IStartAction() {
      @Nonnull
      @Override
      public LifecycleComponent getComponent() {
        return LifecycleComponent.APPENGINE;
      }

      @Override
      public void perform(G5ApplicationId id, IAppLifecycleActionObserver observer) {
        contextService.start(id);
        observer.completed();
      }

      // Undoing a start reuses the full shutdown path, so a half-started application is stopped as
      // it would be in a normal stop.
      @Override
      public void rollback(G5ApplicationId id, IAppLifecycleActionObserver observer) {
        stopApplication(observer, id);
      }
    };
  }

  @Nonnull
  @Override
  public IStopAction stop() {
    return new IStopAction() {
      @Nonnull
      @Override
      public LifecycleComponent getComponent() {
        return LifecycleComponent.APPENGINE;
      }

      @Nonnull
      @Override
      public Collection<LifecycleComponent> getDependencies() {
        return dependentComponents;
      }

      @Override
      public void perform(G5ApplicationId id, IAppLifecycleActionObserver observer) {
        stopApplication(observer, id);
      }
    };
  }

  @Nonnull
  @Override
  public IStopFastAction stopFast() {
    return new IStopFastAction() {
      @Nonnull
      @Override
      public LifecycleComponent getComponent() {
        return LifecycleComponent.APPENGINE;
      }

      @Nonnull
      @Override
      public Collection<LifecycleComponent> getDependencies() {
        return dependentComponents;
      }

      @Override
      public void perform(G5ApplicationId id, IAppLifecycleActionObserver observer) {
        stopApplication(observer, id);
      }
    };
  }

  @Nonnull
  @Override
  public IDeleteAction delete() {
    return new IDeleteAction() {
      @Nonnull
      @Override
      public LifecycleComponent getComponent() {
        return LifecycleComponent.APPENGINE;
      }

      @Override
      public void perform(G5ApplicationId id, IAppLifecycleActionObserver observer) {
        // If the runtime delete throws, the exception leaves perform and the observer is never
        // called.
        var ctx = contextManager.getContext(id);
        applicationRuntime.delete(ctx);
        observer.completed();
      }
    };
  }

  /**
   * The context is looked up before waiting, so the runtime can still be stopped for it after an
   * interrupt.
   */
  private void stopApplication(IAppLifecycleActionObserver observer, G5ApplicationId id) {
    var ctx = contextManager.getContext(id);

    try {
      // awaitStop is the only call here that can throw InterruptedException; only that exception
      // is caught, and anything thrown by the stop calls propagates without a report to the
      // observer.
      contextService.awaitStop(id);
      contextService.stop(id);
      applicationRuntime.stop(ctx);
      observer.completed();
    } catch (InterruptedException e) {
      // The interrupt flag is restored, yet the context and runtime are still stopped before the
      // failure is reported, so an interrupted wait still ends with the application shut down.
      Thread.currentThread().interrupt();
      contextService.stop(id);
      applicationRuntime.stop(ctx);
      observer.failed(new LifecycleActionException(() -> "Failed to await the application " + id + " stop.", e));
    }
  }
}
