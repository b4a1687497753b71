// Stand-in for the platform's observer of a lifecycle action.
package com.e1c.g5rt.app.manager.lifecycle.spi;

public interface IAppLifecycleActionObserver {

  void completed();

  void failed(LifecycleActionException e);
}
