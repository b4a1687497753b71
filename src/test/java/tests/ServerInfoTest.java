/*
 * Checks the endpoints that IServerInfoProvider reports. The application manager gets a generated
 * temporary paas user, the user manager comes from the UserManagerConnection and the debugger is
 * built from the host settings. The management console application is recorded by
 * ApplicationEvictor. Tests change the host field first and then call start(), which keeps the
 * context so that stop() can close it; every test must call start(), as stop() closes that field
 * without a null check.
 */
package tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.chassis.app.security.auth.api.store.InMemoryStoreManager;
import com.e1c.chassis.app.security.auth.config.AuthConfig;
import com.e1c.chassis.config.IConfiguratorFactory;
import com.e1c.g5rt.appengine.core.runtime.espi.IHttpEndpoint;
import com.e1c.g5rt.appengine.core.runtime.espi.IServerInfoProvider;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.server.appengine.host.ApplicationEvictor;
import com.e1c.g5rt.server.http.server.info.HttpServerInfo;
import com.e1c.g5rt.usermanager.espi.connection.UserManagerConnection;

import example.AppEngineHost;
import example.AppEngineHost.HostConfiguration;

import java.net.InetSocketAddress;
import java.util.Optional;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class ServerInfoTest {

  private final HostConfiguration host = new HostConfiguration();

  private AnnotationConfigApplicationContext context;

  private IServerInfoProvider start() {
    context = AppEngineHost.start(host);
    return context.getBean(IServerInfoProvider.class);
  }

  @AfterEach
  void stop() {
    context.close();
  }

  @Test
  void temporaryPaasUserReachesTheApplicationManager() {
    IHttpEndpoint endpoint = start().applicationManager();

    String login = endpoint.user().orElseThrow();
    String password = endpoint.password().orElseThrow();
    // The login is paas-appmanager- followed by a four-digit group, five two-digit groups, another
    // four-digit group and five letters or digits; the password is 20 letters or digits.
    assertTrue(login.matches("paas-appmanager-\\d{4}(-\\d{2}){5}-\\d{4}-[0-9A-Za-z]{5}"), login);
    assertTrue(password.matches("[0-9A-Za-z]{20}"), password);
    assertEquals("http://localhost:8080/manager/api", endpoint.url());
    // The text form of the endpoint must not reveal the password.
    assertFalse(endpoint.toString().contains(password));
    InMemoryStoreManager stores = context.getBean(InMemoryStoreManager.class);
    // The paas user store holds the generated login with its password and also the user manager's
    // um-admin with um-secret, and both logins are members of PlatformApi in the paas group store.
    assertEquals(password, stores.users.get("paas-user-store").get(login));
    assertEquals("um-secret", stores.users.get("paas-user-store").get("um-admin"));
    assertEquals(Set.of(login, "um-admin"), stores.groups.get("paas-group-store").get("PlatformApi"));
  }

  @Test
  void aRemoteUserManagerKeepsItsUserOutOfThePaasStore() {
    // This connection uses https and a true last flag; with it, only the generated login ends up
    // in the paas user store, and um-admin is not added.
    host.userManager = new UserManagerConnection(new InetSocketAddress("localhost", 8090), "https", "/users/api",
      "um-admin", "um-secret", true);
    IHttpEndpoint endpoint = start().applicationManager();

    Set<String> logins = context.getBean(InMemoryStoreManager.class).users.get("paas-user-store").keySet();
    assertEquals(Set.of(endpoint.user().orElseThrow()), logins);
  }

  @Test
  void withoutThePaasStoresTheApplicationManagerHasNoUser() {
    IServerInfoProvider started = start();
    // The started provider has already been activated over the transformed configuration; the
    // configuration is replaced by one with just the two domains, and a new instance of the same
    // class is then created and activated to read it.
    context.getBean(IConfiguratorFactory.class).getConfigurator("authentication", AuthConfig.class)
      .setConfig(AppEngineHost.authentication("application-manager", "user-manager"));
    // the server creates and activates the component over a configuration without the paas stores
    Object provider = context.getAutowireCapableBeanFactory().createBean(started.getClass());
    AppEngineHost.activate(provider);

    IHttpEndpoint endpoint = ((IServerInfoProvider) provider).applicationManager();
    assertEquals("http://localhost:8080/manager/api", endpoint.url());
    assertEquals(Optional.empty(), endpoint.user());
    assertEquals(Optional.empty(), endpoint.password());
  }

  @Test
  void applicationManagerFollowsTheHttpServerAddress() {
    IServerInfoProvider info = start();
    String login = info.applicationManager().user().orElseThrow();

    // Only the HTTP server address changes; the next URL uses port 9443 while the login stays the
    // same, so the temporary user is kept rather than created again.
    context.getBean(HttpServerInfo.class).setAddress(new InetSocketAddress("localhost", 9443));

    assertEquals("http://localhost:9443/manager/api", info.applicationManager().url());
    assertEquals(login, info.applicationManager().user().orElseThrow());
  }

  @ParameterizedTest
  @CsvSource({ "localhost, http://localhost:8090/users/api", "0.0.0.0, http://localhost:8090/users/api",
    "::, http://localhost:8090/users/api", "fe80::1%eth0, http://[fe80:0:0:0:0:0:0:1]:8090/users/api" })
  void userManagerEndpoint(String host, String url) {
    this.host.userManager = new UserManagerConnection(InetSocketAddress.createUnresolved(host, 8090), "http",
      "/users/api", "um-admin", "um-secret", false);
    IHttpEndpoint endpoint = start().userManager();

    assertEquals(url, endpoint.url());
    assertEquals("um-admin", endpoint.user().orElseThrow());
    assertEquals("um-secret", endpoint.password().orElseThrow());
  }

  @Test
  void debuggerEndpoint() {
    // The URL comes from the host name and port in the default settings, and the debugger endpoint
    // carries no credentials.
    IHttpEndpoint endpoint = start().debugger();

    assertEquals("http://example-host:1560/", endpoint.url());
    assertEquals(Optional.empty(), endpoint.user());
    assertEquals(Optional.empty(), endpoint.password());
  }

  @Test
  void noDebuggerWithoutPortBinding() {
    // With port binding off (first argument false), debugger() gives null even though port 1560
    // and the host name are still set.
    host.settings = new AppEngineHost.Settings(false, 1560, "host-instance-1", "example-host");

    assertNull(start().debugger());
  }

  @Test
  void evictRecordsTheManagementConsoleApplication() {
    IServerInfoProvider info = start();
    ApplicationEvictor evictor = context.getBean(ApplicationEvictor.class);
    // Nothing is recorded until the first eviction.
    assertNull(info.managementConsoleAppId());

    evictor.evict(new G5ApplicationId("console"));
    // Evicting a null id afterwards leaves the recorded console id in place.
    evictor.evict(null);

    assertEquals("console", info.managementConsoleAppId());
  }
}
