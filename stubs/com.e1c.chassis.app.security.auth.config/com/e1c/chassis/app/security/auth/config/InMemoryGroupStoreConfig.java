// Stand-in for the platform's in-memory group store configuration.
package com.e1c.chassis.app.security.auth.config;

public class InMemoryGroupStoreConfig extends StoreConfig {

  @Override
  public String getType() {
    return "in-memory-group-store";
  }
}
