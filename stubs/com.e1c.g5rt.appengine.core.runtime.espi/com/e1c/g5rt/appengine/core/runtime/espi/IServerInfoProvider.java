// Stand-in for the platform's server information, which the host gives the application runtime.
package com.e1c.g5rt.appengine.core.runtime.espi;

public interface IServerInfoProvider {

  IHttpEndpoint applicationManager();

  IHttpEndpoint userManager();

  IHttpEndpoint debugger();

  String managementConsoleAppId();
}
