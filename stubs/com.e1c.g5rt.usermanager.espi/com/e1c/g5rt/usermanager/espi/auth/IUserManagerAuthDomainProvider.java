// Stand-in for the platform's auth domain of the user manager.
package com.e1c.g5rt.usermanager.espi.auth;

import java.util.Optional;

public interface IUserManagerAuthDomainProvider {

  Optional<String> getAuthDomainName();
}
