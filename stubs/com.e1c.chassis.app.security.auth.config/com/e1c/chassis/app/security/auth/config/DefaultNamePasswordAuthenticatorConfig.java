// Stand-in for the platform's name and password authenticator configuration over a user and a group store.
package com.e1c.chassis.app.security.auth.config;

public class DefaultNamePasswordAuthenticatorConfig extends AuthenticatorConfig {

  private StoreConfig userStoreConfig;

  private StoreConfig groupStoreConfig;

  private OpenPasswordConfig passwordConfig;

  @Override
  public String getType() {
    return "default-name-password";
  }

  public StoreConfig getUserStoreConfig() {
    return userStoreConfig;
  }

  public void setUserStoreConfig(StoreConfig userStoreConfig) {
    this.userStoreConfig = userStoreConfig;
  }

  public StoreConfig getGroupStoreConfig() {
    return groupStoreConfig;
  }

  public void setGroupStoreConfig(StoreConfig groupStoreConfig) {
    this.groupStoreConfig = groupStoreConfig;
  }

  public void setPasswordConfig(OpenPasswordConfig passwordConfig) {
    this.passwordConfig = passwordConfig;
  }
}
