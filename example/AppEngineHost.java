/*
 * Starts a Spring context that holds the host module's components the way the application server
 * does, and then drives it the way the application manager does. start() registers the
 * configuration values and the platform's services, scans the module, and refreshes the context.
 * It then runs the configuration transformers and the "InfrastructureComponents-Init" @Activate
 * methods. main() starts, loads, stops and deletes each given application id, printing request
 * counts along the way. It then prints what the server-info provider reports, before and after the
 * HTTP address changes.
 */
package example;

import com.e1c.chassis.app.config.app.api.IConfigurationTransformer;
import com.e1c.chassis.app.lifecycle.api.Activate;
import com.e1c.chassis.app.lifecycle.api.LifecycleGroup;
import com.e1c.chassis.app.security.auth.api.store.InMemoryStoreManager;
import com.e1c.chassis.app.security.auth.config.AuthConfig;
import com.e1c.chassis.app.security.auth.config.AuthDomainConfig;
import com.e1c.chassis.config.ConfiguratorFactory;
import com.e1c.chassis.config.IConfiguratorFactory;
import com.e1c.g5rt.app.manager.lifecycle.spi.IAppLifecycleActionObserver;
import com.e1c.g5rt.app.manager.lifecycle.spi.IAppLifecycleActionProvider;
import com.e1c.g5rt.app.manager.lifecycle.spi.LifecycleActionException;
import com.e1c.g5rt.appengine.core.appmanager.espi.IAppManagerService;
import com.e1c.g5rt.appengine.core.backgroundjob.espi.IBackgroundJobService;
import com.e1c.g5rt.appengine.core.debug.espi.IDebugService;
import com.e1c.g5rt.appengine.core.numbering.espi.INumberingService;
import com.e1c.g5rt.appengine.core.paas.espi.IPaasService;
import com.e1c.g5rt.appengine.core.runtime.espi.IAppServiceProvider;
import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;
import com.e1c.g5rt.appengine.core.runtime.espi.IServerInfoProvider;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.appengine.esb.espi.IEsbService;
import com.e1c.g5rt.appengine.functionality.fts.espi.IFtsService;
import com.e1c.g5rt.datalayer.database.IDatabaseConnectionsManager;
import com.e1c.g5rt.server.appengine.context.ContextManager;
import com.e1c.g5rt.server.appengine.context.ContextService;
import com.e1c.g5rt.server.appengine.context.RequestCounter;
import com.e1c.g5rt.server.appengine.context.RequestType;
import com.e1c.g5rt.server.appengine.host.ApplicationEvictor;
import com.e1c.g5rt.server.appengine.host.ApplicationRequestCounts;
import com.e1c.g5rt.server.appengine.host.HostSettings;
import com.e1c.g5rt.server.appengine.host.VersionProvider;
import com.e1c.g5rt.server.appmanager.auth.AppManagerAuthDomain;
import com.e1c.g5rt.server.http.server.info.HttpServerInfo;
import com.e1c.g5rt.usermanager.espi.auth.IUserManagerAuthDomainProvider;
import com.e1c.g5rt.usermanager.espi.connection.IUserManagerConnectionProvider;
import com.e1c.g5rt.usermanager.espi.connection.UserManagerConnection;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.util.ReflectionUtils;

/**
 * Does the application server's part for the module com.e1c.g5rt.server.appengine.host: starts it as the server does,
 * then calls it as the application manager does, for each application id given.
 */
public final class AppEngineHost {

  /** The host configuration, as the server reads it from its settings; each field holds this example's value. */
  public static class HostConfiguration {
    /**
     * The record's component names match HostSettings' method names, so the record's accessors
     * implement that interface without any extra code.
     */
    public HostSettings settings = new Settings(true, 1560, "host-instance-1", "example-host");
    public VersionProvider version = () -> "8.5.1-example";
    public InetSocketAddress httpAddress = new InetSocketAddress("localhost", 8080);
    /**
     * The user manager is reached on its own port, with its own path and account, separate from
     * the HTTP address above.
     */
    public IUserManagerConnectionProvider userManager =
      new UserManagerConnection(new InetSocketAddress("localhost", 8090), "http", "/users/api", "um-admin", "um-secret", false);
    public Optional<String> userManagerDomain = Optional.of("user-manager");
    public String appManagerDomain = "application-manager";
    /**
     * The same two names as appManagerDomain and userManagerDomain, so both domains already exist
     * in the authentication configuration when the module looks them up.
     */
    public AuthConfig authentication = authentication("application-manager", "user-manager");
  }

  /** Settings of the host server that the server hands in. */
  public record Settings(boolean isEnabled, int getPort, String getInstanceId, String getInstanceName)
      implements HostSettings {
  }

  /** The platform's services that the module only hands on to the application runtime: no behaviour is needed. */
  static class PlatformServices<T> implements IAppServiceProvider<T>, IDatabaseConnectionsManager, IFtsService,
      IBackgroundJobService, INumberingService, IEsbService, IDebugService, IPaasService, IAppManagerService {
  }

  /**
   * Only the static methods are used, so no instance is ever created.
   */
  private AppEngineHost() {
  }

  /** @return an "authentication" configuration with the auth domains of those names, created beforehand */
  public static AuthConfig authentication(String... domainNames) {
    // Each name adds one new domain config in order: a repeated name is added twice, and no names
    // adds no domains.
    AuthConfig config = new AuthConfig();
    for (String name : domainNames) {
      AuthDomainConfig domain = new AuthDomainConfig();
      domain.setName(name);
      config.getAuthenticationDomainConfigs().add(domain);
    }
    return config;
  }

  /**
   * Starts the module as the server does: a Spring context of the platform's services and the module's components,
   * then the configuration transformers in their order, then the "InfrastructureComponents-Init" lifecycle group.
   *
   * @return the started context
   */
  public static AnnotationConfigApplicationContext start(HostConfiguration host) {
    ConfiguratorFactory configuratorFactory = new ConfiguratorFactory();
    // Set before the context is refreshed, so the "authentication" configuration is in place when
    // InMemoryStoreManager and the scanned components are built from this factory.
    configuratorFactory.getConfigurator("authentication", AuthConfig.class).setConfig(host.authentication);
    AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
    // The suppliers read host's fields when Spring creates each bean, which happens during
    // refresh(), so later changes to host do not reach these beans.
    context.registerBean(HostSettings.class, () -> host.settings);
    context.registerBean(VersionProvider.class, () -> host.version);
    context.registerBean(IConfiguratorFactory.class, () -> configuratorFactory);
    context.registerBean(InMemoryStoreManager.class, () -> new InMemoryStoreManager(configuratorFactory));
    context.registerBean(HttpServerInfo.class, () -> new HttpServerInfo(host.httpAddress));
    context.registerBean(IUserManagerConnectionProvider.class, () -> host.userManager);
    // The bean is itself a lambda that reads host.userManagerDomain on every call, rather than
    // copying the value once.
    context.registerBean(IUserManagerAuthDomainProvider.class, () -> () -> host.userManagerDomain);
    context.registerBean(AppManagerAuthDomain.class, () -> new AppManagerAuthDomain(host.appManagerDomain));
    context.registerBean(ContextService.class);
    context.registerBean(ContextManager.class);
    context.registerBean(PlatformServices.class);
    context.scan("com.e1c.g5rt.server.appengine.host");
    // Creates the singletons, so every bean above must be registered before this call.
    context.refresh();
    // Transformers run only after refresh(), because they are beans themselves, and they run in
    // Spring's order (@Order/Ordered).
    context.getBeanProvider(IConfigurationTransformer.class).orderedStream().forEach(IConfigurationTransformer::transform);
    // Activation follows bean definition order; getBean also creates any bean that is not yet
    // created.
    for (String name : context.getBeanDefinitionNames()) {
      activate(context.getBean(name));
    }
    return context;
  }

  /** Calls the component's @Activate methods of the "InfrastructureComponents-Init" lifecycle group. */
  public static void activate(Object component) {
    // Walks the class and its superclasses; each method that passes the filter is made accessible
    // and called with no arguments, so only parameterless methods fit.
    ReflectionUtils.doWithMethods(component.getClass(), method -> {
      ReflectionUtils.makeAccessible(method);
      ReflectionUtils.invokeMethod(method, component);
    }, AppEngineHost::isInfrastructureInit);
  }

  private static boolean isInfrastructureInit(Method method) {
    // Both annotations are required, and the group must be exactly
    // "InfrastructureComponents-Init"; an @Activate without a group is skipped.
    LifecycleGroup group = method.getAnnotation(LifecycleGroup.class);
    return method.isAnnotationPresent(Activate.class) && group != null
      && "InfrastructureComponents-Init".equals(group.value());
  }

  public static void main(String[] args) {
    // try-with-resources closes the context even if an action or a lookup throws.
    try (AnnotationConfigApplicationContext context = start(new HostConfiguration())) {
      IAppLifecycleActionProvider lifecycle = context.getBean(IAppLifecycleActionProvider.class);
      ApplicationRequestCounts counts = context.getBean(ApplicationRequestCounts.class);
      ContextService contextService = context.getBean(ContextService.class);
      for (String arg : args) {
        G5ApplicationId id = new G5ApplicationId(arg);
        // perform reports through the observer, which prints whether the action completed or
        // failed.
        lifecycle.start().perform(id, observer("start " + arg));
        // the server's request handling: one session, two jobs, three background and four scheduled jobs
        List<RequestCounter> requests = new ArrayList<>();
        for (RequestType type : RequestType.values()) {
          // The type with ordinal n is entered n+1 times; for example, ordinal 2 runs i = 0, 1 and
          // 2, which is three enters.
          for (int i = 0; i <= type.ordinal(); i++) {
            RequestCounter counter = contextService.getRequestCounter(id, type);
            counter.enter();
            // Each counter is kept so that every enter gets exactly one exit later.
            requests.add(counter);
          }
        }
        // Printed while all counters are still entered; the second print, after the exits and the
        // stop, shows the counts once they are released.
        printCounts(counts, id);
        requests.forEach(RequestCounter::exit);
        lifecycle.stop().perform(id, observer("stop " + arg));
        printCounts(counts, id);
        lifecycle.delete().perform(id, observer("delete " + arg));
      }
      IServerInfoProvider info = context.getBean(IServerInfoProvider.class);
      System.out.println("Container version: " + context.getBean(IContainerInfoProvider.class).getVersion());
      System.out.println("Application manager: " + info.applicationManager());
      System.out.println("User manager: " + info.userManager());
      System.out.println("Debugger: " + info.debugger());
      // The same info object is asked again after this change, so the next line shows what it
      // reports for the new address.
      context.getBean(HttpServerInfo.class).setAddress(new InetSocketAddress("localhost", 8081));
      System.out.println("Application manager on the new address: " + info.applicationManager());
      // Only the first id is evicted, and only if one was given; the loop has already started,
      // stopped and deleted it.
      if (args.length > 0) {
        context.getBean(ApplicationEvictor.class).evict(new G5ApplicationId(args[0]));
      }
      System.out.println("Management console application: " + info.managementConsoleAppId());
    }
  }

  private static void printCounts(ApplicationRequestCounts counts, G5ApplicationId id) {
    // The id is printed in its serialized form, followed by the four counts in the order of the
    // format string.
    System.out.printf("%s: sessions %d, jobs %d, background jobs %d, scheduled jobs %d%n", id.serializeToString(),
      counts.getSessionCount(id), counts.getJobCount(id), counts.getBackgroundJobCount(id),
      counts.getScheduledJobCount(id));
  }

  /**
   * Every message is prefixed with the action text, such as "start" plus the id, so output from
   * several ids can be told apart.
   */
  private static IAppLifecycleActionObserver observer(String action) {
    return new IAppLifecycleActionObserver() {
      @Override
      public void completed() {
        System.out.println(action + ": completed");
      }

      @Override
      public void failed(LifecycleActionException e) {
        System.out.println(action + ": failed: " + e.getMessage());
      }
    };
  }
}
