// Stand-in for the platform's in-memory user store configuration.
package com.e1c.chassis.app.security.auth.config;

public class InMemoryUserStoreConfig extends StoreConfig {

  private OpenPasswordConfig credentialConfig;

  @Override
  public String getType() {
    return "in-memory-user-store";
  }

  public void setCredentialConfig(OpenPasswordConfig credentialConfig) {
    this.credentialConfig = credentialConfig;
  }
}
