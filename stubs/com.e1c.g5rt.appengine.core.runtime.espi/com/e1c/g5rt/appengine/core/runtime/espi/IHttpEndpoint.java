// Stand-in for the platform's HTTP endpoint that the application runtime reaches.
package com.e1c.g5rt.appengine.core.runtime.espi;

import java.util.Optional;

public interface IHttpEndpoint {

  String url();

  Optional<String> user();

  Optional<String> password();
}
