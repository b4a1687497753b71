/*
 * Adapts VersionProvider to the IContainerInfoProvider contract by reading the version once when
 * Spring constructs it and returning that string afterwards.
 */
package com.e1c.g5rt.server.appengine.host.internal;

import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;
import com.e1c.g5rt.server.appengine.host.VersionProvider;

import org.springframework.stereotype.Component;

/**
 * Provider of compact container version information.
 *
 */
@Component("AppEngine.CompactContainerInfoProvider")
class ContainerVersionInfoProvider implements IContainerInfoProvider {

  private final String version;

  ContainerVersionInfoProvider(VersionProvider versionProvider) {
    // Later changes in the provider's value are never seen.
    this.version = versionProvider.getVersion();
  }

  @Override
  public String getVersion() {
    return version;
  }
}
