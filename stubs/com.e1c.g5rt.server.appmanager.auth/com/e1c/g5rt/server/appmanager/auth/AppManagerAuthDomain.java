// Stand-in for the platform's auth domain of the application manager.
package com.e1c.g5rt.server.appmanager.auth;

public class AppManagerAuthDomain {

  private final String domainName;

  public AppManagerAuthDomain(String domainName) {
    this.domainName = domainName;
  }

  public String getDomainName() {
    return domainName;
  }
}
