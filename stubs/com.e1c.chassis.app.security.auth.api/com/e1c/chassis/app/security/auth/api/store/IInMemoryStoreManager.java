// Stand-in for the platform's manager of the in-memory user and group stores.
package com.e1c.chassis.app.security.auth.api.store;

import java.util.Set;

public interface IInMemoryStoreManager {

  Set<String> getUserStoreNames();

  Set<String> getGroupStoreNames();

  IInMemoryUserStore getUserStore(String name);

  IInMemoryGroupStore getGroupStore(String name);
}
