// Stand-in for the platform's container information, which the host gives the application runtime.
package com.e1c.g5rt.appengine.core.runtime.espi;

public interface IContainerInfoProvider {

  String getVersion();
}
