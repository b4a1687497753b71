/*
 * Checks the assembled host context: the bean named AppEngine.Rapi is an ApplicationRuntime, and
 * the container version comes from the version supplier in HostConfiguration. Each test opens its
 * own context in try-with-resources, so it is closed even when an assertion fails.
 */
package tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.e1c.g5rt.appengine.application.server.ApplicationRuntime;
import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;

import example.AppEngineHost;
import example.AppEngineHost.HostConfiguration;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class AssemblyTest {

  @Test
  void buildsTheServerRuntimeFromThePlatformServices() {
    try (AnnotationConfigApplicationContext context = AppEngineHost.start(new HostConfiguration())) {
      assertInstanceOf(ApplicationRuntime.class, context.getBean("AppEngine.Rapi"));
    }
  }

  @Test
  void containerVersionIsTheHostVersion() {
    HostConfiguration host = new HostConfiguration();
    // The version is given as a lambda, and whatever string it returns must come back unchanged
    // from IContainerInfoProvider.
    host.version = () -> "9.1.7-test";
    try (AnnotationConfigApplicationContext context = AppEngineHost.start(host)) {
      assertEquals("9.1.7-test", context.getBean(IContainerInfoProvider.class).getVersion());
    }
  }
}
