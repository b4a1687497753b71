/*
 * Checks the configuration transformer that completes the authentication configuration at host
 * start. It yields the in-memory stores paas-user-store and paas-group-store, a paas name and
 * password authenticator over them, and that authenticator in the user manager and application
 * manager domains. Each test edits the host field before starting, and startAndGetAuthentication
 * opens a context, reads the configuration and closes the context again. A conflicting paas part
 * must be rejected with an InfoException, and a manager domain absent from the configuration with
 * IllegalStateException.
 */
package tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.e1c.chassis.app.config.app.api.IConfigurationTransformer;
import com.e1c.chassis.app.security.auth.config.AuthConfig;
import com.e1c.chassis.app.security.auth.config.AuthenticatorConfig;
import com.e1c.chassis.app.security.auth.config.DefaultNamePasswordAuthenticatorConfig;
import com.e1c.chassis.app.security.auth.config.InMemoryGroupStoreConfig;
import com.e1c.chassis.app.security.auth.config.InMemoryUserStoreConfig;
import com.e1c.chassis.config.IConfigurator;
import com.e1c.chassis.config.IConfiguratorFactory;

import example.AppEngineHost;
import example.AppEngineHost.HostConfiguration;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class ConfigurationTransformerTest {

  private final HostConfiguration host = new HostConfiguration();

  /**
   * Because the context is closed here, each call starts a new host, so changes made to host after
   * one call take effect on the next.
   */
  private AuthConfig startAndGetAuthentication() {
    try (AnnotationConfigApplicationContext context = AppEngineHost.start(host)) {
      return authentication(context).getConfig();
    }
  }

  private static IConfigurator<AuthConfig> authentication(AnnotationConfigApplicationContext context) {
    return context.getBean(IConfiguratorFactory.class).getConfigurator("authentication", AuthConfig.class);
  }

  /**
   * Counts authenticators named exactly paas in one domain, so a duplicate entry would give 2. The
   * domain must exist: the lookup gives null for an absent name, and getAuthenticatorConfigs would
   * then fail.
   */
  private static long paasAuthenticators(AuthConfig config, String domainName) {
    List<AuthenticatorConfig> authenticators = config.getAuthenticationDomainConfig(domainName).getAuthenticatorConfigs();
    return authenticators.stream().filter(a -> a.getName().equals("paas")).count();
  }

  @Test
  void addsTheStoresTheAuthenticatorAndTheDomainAuthenticators() {
    AuthConfig config = startAndGetAuthentication();

    assertEquals("in-memory-user-store", config.getStoreConfig("paas-user-store").getType());
    assertEquals("in-memory-group-store", config.getStoreConfig("paas-group-store").getType());
    DefaultNamePasswordAuthenticatorConfig paas = (DefaultNamePasswordAuthenticatorConfig) config.getAuthenticatorConfig("paas");
    assertEquals("paas-user-store", paas.getUserStoreConfig().getName());
    assertEquals("paas-group-store", paas.getGroupStoreConfig().getName());
    assertEquals(1, paasAuthenticators(config, "user-manager"));
    assertEquals(1, paasAuthenticators(config, "application-manager"));
  }

  @Test
  void leavesACompleteConfigurationUnchanged() {
    // The transformer runs a second time over the configuration it has already completed;
    // assertSame requires the configurator to still hand out the very same object, so nothing may
    // be replaced when no part is missing.
    try (AnnotationConfigApplicationContext context = AppEngineHost.start(host)) {
      AuthConfig transformed = authentication(context).getConfig();
      context.getBean(IConfigurationTransformer.class).transform();
      assertSame(transformed, authentication(context).getConfig());
    }
  }

  @Test
  void aDomainSharedByBothManagersGetsTheAuthenticatorOnce() {
    // Managers and MANAGERS name the same domain, since domain names are compared ignoring case,
    // and the configuration holds just that one domain; the paas authenticator must be added once,
    // not once per manager.
    host.userManagerDomain = Optional.of("Managers");
    host.appManagerDomain = "MANAGERS";
    host.authentication = AppEngineHost.authentication("managers");

    assertEquals(1, paasAuthenticators(startAndGetAuthentication(), "managers"));
  }

  @Test
  void withoutAUserManagerDomainOnlyTheApplicationManagerDomainGetsTheAuthenticator() {
    // With no user manager domain, the user-manager domain is present in the configuration but
    // must stay without the paas authenticator.
    host.userManagerDomain = Optional.empty();
    host.authentication = AppEngineHost.authentication("application-manager", "user-manager");

    AuthConfig config = startAndGetAuthentication();
    assertEquals(1, paasAuthenticators(config, "application-manager"));
    assertEquals(0, paasAuthenticators(config, "user-manager"));
  }

  @Test
  void aStoreOrAuthenticatorOfThePaasNameThatDoesNotFitIsRejected() {
    // A group store under the paas user store name has the wrong type for that name; only the
    // simple name of the exception class is checked.
    InMemoryGroupStoreConfig groupStoreAsUserStore = new InMemoryGroupStoreConfig();
    groupStoreAsUserStore.setName("paas-user-store");
    host.authentication.getStoreConfigs().add(groupStoreAsUserStore);
    assertEquals("InfoException", assertThrows(RuntimeException.class, this::startAndGetAuthentication)
      .getClass().getSimpleName());

    InMemoryUserStoreConfig otherStore = new InMemoryUserStoreConfig();
    otherStore.setName("other-user-store");
    DefaultNamePasswordAuthenticatorConfig paas = new DefaultNamePasswordAuthenticatorConfig();
    paas.setName("paas");
    paas.setUserStoreConfig(otherStore);
    // A fresh configuration drops the bad store of the first case; this second case adds a paas
    // authenticator whose user store is other-user-store rather than paas-user-store.
    host.authentication = AppEngineHost.authentication("application-manager", "user-manager");
    host.authentication.getAuthenticatorConfigs().add(paas);
    assertEquals("InfoException", assertThrows(RuntimeException.class, this::startAndGetAuthentication)
      .getClass().getSimpleName());
  }

  @Test
  void aDomainNotCreatedBeforehandIsAnError() {
    // Only user-manager exists, so the application manager domain, found as application-manager in
    // the first test, is missing when the transformer looks it up.
    host.authentication = AppEngineHost.authentication("user-manager");

    assertThrows(IllegalStateException.class, this::startAndGetAuthentication);
  }
}
