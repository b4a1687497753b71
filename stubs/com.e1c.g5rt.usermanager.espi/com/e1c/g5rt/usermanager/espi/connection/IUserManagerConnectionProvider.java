// Stand-in for the platform's connection to the user manager.
package com.e1c.g5rt.usermanager.espi.connection;

import java.net.InetSocketAddress;

public interface IUserManagerConnectionProvider {

  InetSocketAddress address();

  String protocol();

  String path();

  String user();

  String password();

  boolean isRemote();
}
