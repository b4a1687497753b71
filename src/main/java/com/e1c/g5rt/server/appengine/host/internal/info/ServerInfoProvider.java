/*
 * Publishes connection details for the application manager, user manager and debugger endpoints,
 * and keeps the last application id passed to evict. On activation, initPaasUsers creates a
 * temporary login and password when both PAAS auth stores are configured. It then subscribes to
 * HTTP server address changes and builds the application manager endpoint at once. Each address
 * change rebuilds that endpoint and registers the generated credentials in the in-memory stores.
 * userManager and debugger build a fresh endpoint on every call instead of caching one.
 */
package com.e1c.g5rt.server.appengine.host.internal.info;

import com.e1c.annotations.Nonnull;
import com.e1c.annotations.Nullable;
import com.e1c.chassis.app.lifecycle.api.Activate;
import com.e1c.chassis.app.lifecycle.api.LifecycleGroup;
import com.e1c.chassis.app.security.auth.api.store.IInMemoryStoreManager;
import com.e1c.g5rt.appengine.core.runtime.espi.IHttpEndpoint;
import com.e1c.g5rt.appengine.core.runtime.espi.IServerInfoProvider;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.server.appengine.host.ApplicationEvictor;
import com.e1c.g5rt.server.appengine.host.HostSettings;
import com.e1c.g5rt.server.http.server.info.HttpServerInfo;
import com.e1c.g5rt.server.instance.lifecycle.logging.InstanceLifecycleLogger;
import com.e1c.g5rt.usermanager.espi.connection.IUserManagerConnectionProvider;

import inet.ipaddr.HostName;
import inet.ipaddr.IPAddress;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Provides server instance information.
 */
@Component("AppEngine.ServerInfoProvider")
public class ServerInfoProvider implements IServerInfoProvider, ApplicationEvictor {

	private static final Logger logger = LoggerFactory.getLogger(ServerInfoProvider.class);

	private final IInMemoryStoreManager storeManager;

	private final IUserManagerConnectionProvider connectionProvider;

	/**
	 * Written only by updateAddress, so it holds null until initPaasUsers has run.
	 */
	private final AtomicReference<HttpEndpointImpl> applicationManagerEndpoint = 	new AtomicReference<>(null);

	/**
	 * Holds the serialized form of the most recent non-null id given to evict.
	 */
	private final AtomicReference<String> managementConsoleAppIdHolder = new AtomicReference<>(null);

	private final HttpServerInfo httpServerInfo;

	private final HostSettings appEngineHostSettings;

	/**
	 * Stays null when the PAAS stores are absent, which makes configurePaasUsers skip all
	 * registration.
	 */
	private String paasLogin;
	private String paasPassword;
	/**
	 * Address the current application manager endpoint was built for; updateAddress compares
	 * against it to skip needless rebuilds.
	 */
	private InetSocketAddress endpointAddress;

	@Autowired
	ServerInfoProvider(IInMemoryStoreManager storeManager, HttpServerInfo httpServerInfo, IUserManagerConnectionProvider connectionProvider,
			HostSettings appEngineHostSettings) {
		this.storeManager = storeManager;
		this.httpServerInfo = httpServerInfo;
		this.connectionProvider = connectionProvider;
		this.appEngineHostSettings = appEngineHostSettings;
	}

	@Activate
	@LifecycleGroup("InfrastructureComponents-Init")
	void initPaasUsers() {
		// Both the group store and the user store must exist; if either is missing, no temporary
		// user is generated.
		if ( storeManager.getGroupStoreNames()
			.contains(PaasAuthStoresConfigTransformer.groupStoreName)
				&& storeManager.getUserStoreNames()
					.contains(PaasAuthStoresConfigTransformer.userStoreName) ) {
			InstanceLifecycleLogger.debug(PaasAuthStoresConfigTransformer.groupStoreName + " and "
					+ PaasAuthStoresConfigTransformer.userStoreName
					+ " were found in the server configuration. Temporary PAAS users will be generated.");
			// The login is "paas-appmanager-", this timestamp, a dash and five random alphanumeric
			// characters; the password is twenty such characters.
			String dateStr = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSSS").format(new Date());
			RandomStringGenerator rsg = new RandomStringGenerator();
			paasLogin = "paas-appmanager-" + dateStr + '-' + rsg.generateRandomString(5);
			paasPassword = rsg.generateRandomString(20);
		} else {
			logger.warn("Server configuration does not contain " + PaasAuthStoresConfigTransformer.groupStoreName + " and "
					+ PaasAuthStoresConfigTransformer.userStoreName + ", so server will not generate temporary PAAS user.");
			InstanceLifecycleLogger.debug("Server configuration does not contain " + PaasAuthStoresConfigTransformer.groupStoreName
					+ " and " + PaasAuthStoresConfigTransformer.userStoreName
					+ ", so server will not generate temporary PAAS user.");
		}
		// The listener is registered before the direct call so later changes also rebuild the
		// endpoint; the direct call always builds, because endpointAddress is still null.
		httpServerInfo.addAddressListener(this::updateAddress);
		updateAddress(httpServerInfo.getAddress());
	}

	@Override
	public void evict(G5ApplicationId appId) {
		if ( appId != null ) {
			// Each call overwrites the previous id, while a null id leaves it unchanged.
			managementConsoleAppIdHolder.set(appId.serializeToString());
		}
	}

	@Nonnull
	@Override
	public IHttpEndpoint applicationManager() {
		return applicationManagerEndpoint.get();
	}

	@Nonnull
	@Override
	public IHttpEndpoint userManager() {
		InetSocketAddress address = connectionProvider.address();
		HostName hostName = new HostName(address.getHostString());

		String host = hostName.toNormalizedString();
		if ( hostName
			.asAddress() != null && hostName.asAddress()
				.isUnspecified() ) {
			host = "localhost";
			hostName = new HostName(host);
		}
		// if this is an IPv6 address with a zone, remove the zone from the host string
		if ( hostName.isAddress(IPAddress.IPVersion.IPV6) ) {
			int index = host.lastIndexOf('%');
			if ( index >= 0 ) {
				// The appended bracket replaces the one cut off with the zone, e.g. [fe80::1%eth0]
				// becomes [fe80::1].
				host = host.substring(0, index) + ']';
			}
		}
		String hostAndPort = host + ':' + address.getPort();
		String url = String.format("%s://%s%s", connectionProvider.protocol(), hostAndPort, connectionProvider.path());
		return HttpEndpointImpl.builder()
			.setUrl(url)
			.setUser(connectionProvider.user())
			.setPassword(connectionProvider.password())
			.build();
	}

	@Nullable
	@Override
	public IHttpEndpoint debugger() {
		// Disabled host settings mean no debugger endpoint; otherwise the URL uses the instance
		// name and port and carries no credentials.
		if ( !appEngineHostSettings.isEnabled() ) {
			return null;
		}

		String url = String.format("http://%s:%d/", appEngineHostSettings.getInstanceName(),
				appEngineHostSettings.getPort());
		return HttpEndpointImpl.builder()
			.setUrl(url)
			.setUser(null)
			.setPassword(null)
			.build();
	}

	@Nullable
	@Override
	public String managementConsoleAppId() {
		return managementConsoleAppIdHolder.get();
	}

	private void updateAddress(InetSocketAddress address) {
		// The first call always rebuilds; later calls rebuild only when the address differs from
		// the stored one.
		if ( endpointAddress == null || !endpointAddress.equals(address) ) {

			HttpEndpointImpl.HttpEndpointBuilder builder = HttpEndpointImpl.builder();

			configurePaasUsers(builder);

			// The suffix keeps the URL non-empty, so the following build never fails its URL
			// check.
			updateEndpoint("/manager/api", builder);

			// The atomic set lets applicationManager readers see either the old or the new
			// endpoint, never a half-built one.
			applicationManagerEndpoint.set(builder.build());
			logger.debug("{}", applicationManagerEndpoint.get());
		}
	}

	/**
	 * Runs on every address change, so the same logins are added to the stores again each time.
	 */
	private void configurePaasUsers(HttpEndpointImpl.HttpEndpointBuilder amEndpointsBuilder) {
		if ( paasLogin != null ) {
			storeManager.getUserStore(PaasAuthStoresConfigTransformer.userStoreName)
				.add(paasLogin, paasPassword);
			storeManager.getGroupStore(PaasAuthStoresConfigTransformer.groupStoreName)
				.registerUserInGroup(paasLogin, "PlatformApi");
			InstanceLifecycleLogger.debug("Application manager will be accessed via \"application-manager\" domain. Login {} added into {}", paasLogin,
					PaasAuthStoresConfigTransformer.userStoreName);
			amEndpointsBuilder.setUser(paasLogin)
				.setPassword(paasPassword);

			// For a local user manager, its own credentials are also put into the PAAS user store
			// and the PlatformApi group.
			if ( !connectionProvider.isRemote() ) {
				storeManager.getUserStore(PaasAuthStoresConfigTransformer.userStoreName)
					.add(connectionProvider.user(), connectionProvider.password());
				storeManager.getGroupStore(PaasAuthStoresConfigTransformer.groupStoreName)
					.registerUserInGroup(connectionProvider.user(), "PlatformApi");
				InstanceLifecycleLogger.debug("User manager will be accessed via \"user-manager\" domain. Login {} added into {}",
						connectionProvider.user(), PaasAuthStoresConfigTransformer.userStoreName);
			}
		}
	}

	private void updateEndpoint(String pathSuffix, HttpEndpointImpl.HttpEndpointBuilder builder) {
		// The address is read again from httpServerInfo rather than taken from the listener
		// argument, and becomes the value the next change is compared with.
		endpointAddress = httpServerInfo.getAddress();
		String baseUrl = httpServerInfo.getBaseUrl();
		builder.setUrl(baseUrl + pathSuffix);
		InstanceLifecycleLogger.debug("The server info provider updated with a new address: {}.", baseUrl);
	}
}
