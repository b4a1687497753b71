// Stand-in for the platform's application lifecycle SPI: the actions of one component that the application manager runs.
package com.e1c.g5rt.app.manager.lifecycle.spi;

import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;

import java.util.Collection;

public interface IAppLifecycleActionProvider {

  IStartAction start();

  IStopAction stop();

  IStopFastAction stopFast();

  IDeleteAction delete();

  /** An action of the component on one application, reported to the observer. */
  interface IAction {

    LifecycleComponent getComponent();

    void perform(G5ApplicationId id, IAppLifecycleActionObserver observer);
  }

  interface IStartAction extends IAction {

    void rollback(G5ApplicationId id, IAppLifecycleActionObserver observer);
  }

  interface IStopAction extends IAction {

    /** @return the components that this action depends on */
    Collection<LifecycleComponent> getDependencies();
  }

  interface IStopFastAction extends IStopAction {
  }

  interface IDeleteAction extends IAction {
  }
}
