// Stand-in for the platform's "authentication" configuration: stores, authenticators and auth domains.
package com.e1c.chassis.app.security.auth.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuthConfig implements Serializable {

  private final List<StoreConfig> storeConfigs = new ArrayList<>();

  private final List<AuthenticatorConfig> authenticatorConfigs = new ArrayList<>();

  private final List<AuthDomainConfig> authenticationDomainConfigs = new ArrayList<>();

  public List<StoreConfig> getStoreConfigs() {
    return storeConfigs;
  }

  public List<AuthenticatorConfig> getAuthenticatorConfigs() {
    return authenticatorConfigs;
  }

  public List<AuthDomainConfig> getAuthenticationDomainConfigs() {
    return authenticationDomainConfigs;
  }

  public StoreConfig getStoreConfig(String name) {
    return NamedConfig.find(storeConfigs, name);
  }

  public AuthenticatorConfig getAuthenticatorConfig(String name) {
    return NamedConfig.find(authenticatorConfigs, name);
  }

  public AuthDomainConfig getAuthenticationDomainConfig(String name) {
    return NamedConfig.find(authenticationDomainConfigs, name);
  }
}
