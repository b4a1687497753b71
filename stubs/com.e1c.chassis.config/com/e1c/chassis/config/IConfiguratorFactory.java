// Stand-in for the platform's configuration registry.
package com.e1c.chassis.config;

public interface IConfiguratorFactory {

  <T> IConfigurator<T> getConfigurator(String name, Class<T> type);
}
