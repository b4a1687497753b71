// Stand-in for the platform's IPermissionsService, handed on to the application runtime only.
package com.e1c.g5rt.appengine.core.permissions.espi;

public interface IPermissionsService {
}
