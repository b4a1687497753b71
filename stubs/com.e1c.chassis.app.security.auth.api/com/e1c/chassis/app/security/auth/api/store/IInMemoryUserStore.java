// Stand-in for the platform's in-memory user store.
package com.e1c.chassis.app.security.auth.api.store;

public interface IInMemoryUserStore {

  void add(String login, String password);
}
