// Stand-in for the platform's authentication configuration: the name that each of its parts is found by.
package com.e1c.chassis.app.security.auth.config;

import java.io.Serializable;
import java.util.List;

abstract class NamedConfig implements Serializable {

  private String name;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /** @return the part of that name, ignoring case as the host module compares domain names; null when absent */
  static <C extends NamedConfig> C find(List<C> configs, String name) {
    return configs.stream().filter(c -> c.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
  }
}
