// Stand-in for the platform's application identifier.
package com.e1c.g5rt.appengine.core.variant.shared.application;

public record G5ApplicationId(String value) {

  public String serializeToString() {
    return value;
  }
}
