// Stand-in for the platform's IAppManagerService, handed on to the application runtime only.
package com.e1c.g5rt.appengine.core.appmanager.espi;

public interface IAppManagerService {
}
