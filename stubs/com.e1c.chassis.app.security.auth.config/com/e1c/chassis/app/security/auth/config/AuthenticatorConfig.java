// Stand-in for the platform's AuthenticatorConfig: a named part of the authentication configuration of one type.
package com.e1c.chassis.app.security.auth.config;

public abstract class AuthenticatorConfig extends NamedConfig {

  public abstract String getType();
}
