// Stand-in for the platform's in-memory group store.
package com.e1c.chassis.app.security.auth.api.store;

public interface IInMemoryGroupStore {

  void registerUserInGroup(String login, String group);
}
