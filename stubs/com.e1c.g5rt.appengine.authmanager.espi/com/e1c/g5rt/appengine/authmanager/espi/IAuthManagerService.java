// Stand-in for the platform's IAuthManagerService, handed on to the application runtime only.
package com.e1c.g5rt.appengine.authmanager.espi;

public interface IAuthManagerService {
}
