// Stand-in for the platform's provider of a per-application service, handed on to the application runtime only.
package com.e1c.g5rt.appengine.core.runtime.espi;

public interface IAppServiceProvider<T> {
}
