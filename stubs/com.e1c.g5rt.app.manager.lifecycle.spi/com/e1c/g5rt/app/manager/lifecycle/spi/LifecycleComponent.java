// Stand-in for the platform's components of an application's lifecycle.
package com.e1c.g5rt.app.manager.lifecycle.spi;

public enum LifecycleComponent {
  APPENGINE, APPLIED_WEB_APP, SCHEDULER_SERVICE, BACKGROUND_SERVICE, INTEGRATION_BUS_SERVICE
}
