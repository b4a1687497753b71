// Stand-in for the platform's application runtime engine.
package com.e1c.g5rt.appengine.application.server.rapi;

import com.e1c.g5rt.appengine.core.context.rapi.IApplicationContext;

public interface ServerRuntime {

  void stop(IApplicationContext context);

  void delete(IApplicationContext context);
}
