// Stand-in for the platform's connection to the user manager, as the server's configuration gives it.
package com.e1c.g5rt.usermanager.espi.connection;

import java.net.InetSocketAddress;

public record UserManagerConnection(InetSocketAddress address, String protocol, String path, String user, String password,
    boolean isRemote) implements IUserManagerConnectionProvider {
}
