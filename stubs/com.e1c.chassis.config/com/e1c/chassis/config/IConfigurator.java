// Stand-in for the platform's access to one named configuration.
package com.e1c.chassis.config;

public interface IConfigurator<T> {

  T getConfig();

  /** @return a copy of the configuration that can be changed without touching it */
  T copyConfig(T config);

  void setConfig(T config);

  /** @return a new empty bean of the type */
  <B> B createJavaBean(Class<B> type);
}
