// Stand-in for the platform's in-memory stores: serves those that the current "authentication" configuration names.
package com.e1c.chassis.app.security.auth.api.store;

import com.e1c.chassis.app.security.auth.config.AuthConfig;
import com.e1c.chassis.app.security.auth.config.InMemoryGroupStoreConfig;
import com.e1c.chassis.app.security.auth.config.InMemoryUserStoreConfig;
import com.e1c.chassis.app.security.auth.config.StoreConfig;
import com.e1c.chassis.config.IConfiguratorFactory;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class InMemoryStoreManager implements IInMemoryStoreManager {

  /** Passwords by login, by user store name. */
  public final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();

  /** Logins by group, by group store name. */
  public final Map<String, Map<String, Set<String>>> groups = new ConcurrentHashMap<>();

  private final IConfiguratorFactory configuratorFactory;

  public InMemoryStoreManager(IConfiguratorFactory configuratorFactory) {
    this.configuratorFactory = configuratorFactory;
  }

  @Override
  public Set<String> getUserStoreNames() {
    return storeNames(InMemoryUserStoreConfig.class);
  }

  @Override
  public Set<String> getGroupStoreNames() {
    return storeNames(InMemoryGroupStoreConfig.class);
  }

  @Override
  public IInMemoryUserStore getUserStore(String name) {
    return (login, password) -> users.computeIfAbsent(name, n -> new ConcurrentHashMap<>()).put(login, password);
  }

  @Override
  public IInMemoryGroupStore getGroupStore(String name) {
    return (login, group) -> groups.computeIfAbsent(name, n -> new ConcurrentHashMap<>())
      .computeIfAbsent(group, g -> ConcurrentHashMap.newKeySet())
      .add(login);
  }

  private Set<String> storeNames(Class<? extends StoreConfig> type) {
    return configuratorFactory.getConfigurator("authentication", AuthConfig.class).getConfig().getStoreConfigs().stream()
      .filter(type::isInstance)
      .map(StoreConfig::getName)
      .collect(Collectors.toSet());
  }
}
