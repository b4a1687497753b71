// Stand-in for the platform's auth domain configuration: the authenticators of one domain.
package com.e1c.chassis.app.security.auth.config;

import java.util.ArrayList;
import java.util.List;

public class AuthDomainConfig extends NamedConfig {

  private final List<AuthenticatorConfig> authenticatorConfigs = new ArrayList<>();

  public List<AuthenticatorConfig> getAuthenticatorConfigs() {
    return authenticatorConfigs;
  }
}
