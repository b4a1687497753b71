// Stand-in for the platform's IDebugService, handed on to the application runtime only.
package com.e1c.g5rt.appengine.core.debug.espi;

public interface IDebugService {
}
