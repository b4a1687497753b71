/*
 * Makes sure the "authentication" configuration has an in-memory user store, an in-memory group
 * store and a name-password authenticator named "paas", both at top level and inside the
 * user-manager and app-manager authentication domains. transform reads the configuration through a
 * configurator and runs the has* checks, which throw InfoException when an entry has the right
 * name but the wrong shape. If nothing is missing it returns without writing. Otherwise it adds
 * only the missing pieces to a copy and stores that copy with setConfig.
 */
package com.e1c.g5rt.server.appengine.host.internal.info;

import com.e1c.annotations.Nonnull;
import com.e1c.chassis.app.config.app.api.IConfigurationTransformer;
import com.e1c.chassis.app.security.auth.config.AuthConfig;
import com.e1c.chassis.app.security.auth.config.AuthDomainConfig;
import com.e1c.chassis.app.security.auth.config.AuthenticatorConfig;
import com.e1c.chassis.app.security.auth.config.DefaultNamePasswordAuthenticatorConfig;
import com.e1c.chassis.app.security.auth.config.InMemoryGroupStoreConfig;
import com.e1c.chassis.app.security.auth.config.InMemoryUserStoreConfig;
import com.e1c.chassis.app.security.auth.config.OpenPasswordConfig;
import com.e1c.chassis.app.security.auth.config.StoreConfig;
import com.e1c.chassis.config.IConfigurator;
import com.e1c.chassis.config.IConfiguratorFactory;
import com.e1c.g5rt.server.appmanager.auth.AppManagerAuthDomain;
import com.e1c.g5rt.usermanager.espi.auth.IUserManagerAuthDomainProvider;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * Adds the paas stores and the paas authenticator to the authentication configuration when they are missing.
 */
@Component("AppEngine.PaasAuthStoresConfigTransformer")
@Order(1)
class PaasAuthStoresConfigTransformer implements IConfigurationTransformer {

	/**
	 * Name used both to look up and to create the group store; hasAuthenticator also requires the
	 * paas authenticator's group store to carry this name.
	 */
	static final String groupStoreName = "paas-group-store";

	/**
	 * Name used both to look up and to create the user store; hasAuthenticator also requires the
	 * paas authenticator's user store to carry this name.
	 */
	static final String userStoreName = "paas-user-store";

	private static final String authenticationConfigName = "authentication";

	/**
	 * Compared with StoreConfig.getType(), so a store with the expected name but another type is
	 * rejected rather than replaced.
	 */
	private static final String inMemoryUserStoreType = "in-memory-user-store";

	private static final String inMemoryGroupStoreType = "in-memory-group-store";

	/**
	 * Name of the top-level authenticator, and also the name searched for inside each domain's
	 * authenticator list.
	 */
	private static final String paasAuthenticatorName = "paas";

	private final IConfiguratorFactory configuratorFactory;

	private final IUserManagerAuthDomainProvider authDomainProvider;

	private final AppManagerAuthDomain appManagerAuth;

	@Autowired
	PaasAuthStoresConfigTransformer(IConfiguratorFactory configuratorFactory,
			IUserManagerAuthDomainProvider authDomainProvider, AppManagerAuthDomain appManagerAuth) {
		this.configuratorFactory = configuratorFactory;
		this.authDomainProvider = authDomainProvider;
		this.appManagerAuth = appManagerAuth;
	}

	@Override
	public void transform() {
		IConfigurator<AuthConfig> configurator = configuratorFactory.getConfigurator(authenticationConfigName,
				AuthConfig.class);
		AuthConfig authConfig = configurator.getConfig();
		boolean hasUserStore = hasUserStore(authConfig);
		boolean hasGroupStore = hasGroupStore(authConfig);
		boolean hasAuthenticator = hasAuthenticator(authConfig);
		boolean hasProviderDomainAuthenticator = hasProviderDomainAuthenticator(authConfig);
		boolean hasAppManagerDomainAuthenticator = hasAppManagerDomainAuthenticator(authConfig);
		// All five pieces present means nothing changes, so the copy and setConfig are skipped.
		if ( hasGroupStore && hasUserStore && hasAuthenticator && hasProviderDomainAuthenticator
				&& hasAppManagerDomainAuthenticator ) {
			return;
		}
		// Additions go into the result of copyConfig, not into the configuration just read;
		// setConfig at the end stores it.
		AuthConfig config = configurator.copyConfig(authConfig);
		if ( !hasUserStore ) {
			config.getStoreConfigs().add(createUserStoreConfig(configurator));
		}
		if ( !hasGroupStore ) {
			config.getStoreConfigs().add(createGroupStoreConfig(configurator));
		}
		if ( !hasAuthenticator ) {
			// createPaasAuthenticatorConfig builds new store beans, so the authenticator holds its
			// own store configs with the same names as the top-level ones.
			config.getAuthenticatorConfigs().add(createPaasAuthenticatorConfig(configurator));
		}
		if ( !hasProviderDomainAuthenticator ) {
			// With no user-manager domain nothing is added here, which matches
			// hasProviderDomainAuthenticator reporting true in that case.
			authDomainProvider.getAuthDomainName()
				.ifPresent(domainName -> config.getAuthenticationDomainConfig(domainName)
					.getAuthenticatorConfigs()
					.add(createPaasAuthenticatorConfig(configurator)));
		}
		if ( !hasAppManagerDomainAuthenticator ) {
			String appManagerDomainName = appManagerAuth.getDomainName();
			String umDomainName = authDomainProvider.getAuthDomainName()
				.orElse(null);
			// When both domain names match ignoring case, only the block above handles that
			// domain. equalsIgnoreCase(null) is false, so with no user-manager domain the
			// app-manager domain is always handled here.
			if ( !appManagerDomainName.equalsIgnoreCase(umDomainName) ) {
				config.getAuthenticationDomainConfig(appManagerDomainName)
					.getAuthenticatorConfigs()
					.add(createPaasAuthenticatorConfig(configurator));
			}
		}
		configurator.setConfig(config);
	}

	@Nonnull
	private static DefaultNamePasswordAuthenticatorConfig createPaasAuthenticatorConfig(IConfigurator<AuthConfig> c) {
		// A name-password authenticator wired to the paas user and group stores, with an
		// OpenPasswordConfig.
		DefaultNamePasswordAuthenticatorConfig result = c.createJavaBean(DefaultNamePasswordAuthenticatorConfig.class);
		result.setName(paasAuthenticatorName);
		result.setUserStoreConfig(createUserStoreConfig(c));
		result.setGroupStoreConfig(createGroupStoreConfig(c));
		result.setPasswordConfig(c.createJavaBean(OpenPasswordConfig.class));
		return result;
	}

	@Nonnull
	private static InMemoryGroupStoreConfig createGroupStoreConfig(IConfigurator<AuthConfig> c) {
		InMemoryGroupStoreConfig result = c.createJavaBean(InMemoryGroupStoreConfig.class);
		result.setName(groupStoreName);
		return result;
	}

	@Nonnull
	private static InMemoryUserStoreConfig createUserStoreConfig(IConfigurator<AuthConfig> c) {
		InMemoryUserStoreConfig result = c.createJavaBean(InMemoryUserStoreConfig.class);
		// The user store's credentials use the same OpenPasswordConfig bean type as the
		// authenticator's password setting.
		OpenPasswordConfig passwordConfig = c.createJavaBean(OpenPasswordConfig.class);
		result.setName(userStoreName);
		result.setCredentialConfig(passwordConfig);
		return result;
	}

	/**
	 * @return {@code true} if the configuration has group store named {@link #groupStoreName};
	 *         {@code false} otherwise.
	 */
	private boolean hasGroupStore(AuthConfig config) {
		StoreConfig c = config.getStoreConfig(groupStoreName);
		if ( c == null ) {
			return false;
		}
		// A same-named store of another type stops the transformation instead of being
		// overwritten.
		if ( !inMemoryGroupStoreType.equals(c.getType()) ) {
			throw new InfoException(
					"Server instance authentication configuration contains store named "
							+ groupStoreName + " but its type is not " + inMemoryGroupStoreType + '.');
		}
		return true;
	}

	/**
	 * @return {@code true} if the configuration has user store named {@link #userStoreName};
	 *         {@code false} otherwise.
	 */
	private boolean hasUserStore(AuthConfig config) {
		StoreConfig c = config.getStoreConfig(userStoreName);
		if ( c == null ) {
			return false;
		}
		if ( !inMemoryUserStoreType.equals(c.getType()) ) {
			throw new InfoException(
					"Server instance authentication configuration contains store named "
							+ userStoreName + " but its type is not " + inMemoryUserStoreType + '.');
		}
		return true;
	}

	/**
	 * @return {@code true} if the configuration has authenticator named {@link #paasAuthenticatorName};
	 *         {@code false} otherwise.
	 */
	private boolean hasAuthenticator(AuthConfig config) {
		AuthenticatorConfig c = config.getAuthenticatorConfig(paasAuthenticatorName);
		if ( c == null ) {
			return false;
		}
		// A same-named authenticator of another type also aborts, so the cast below runs only
		// after this type check.
		if ( !"default-name-password".equals(c.getType()) ) {
			throw new InfoException(
					"Server instance authentication configuration contains authenticator named "
							+ paasAuthenticatorName + " but its type is not default-name-password.");
		}
		DefaultNamePasswordAuthenticatorConfig authenticatorConfig = (DefaultNamePasswordAuthenticatorConfig) c;
		// Besides its type, the existing authenticator must point to stores with the paas names,
		// or transform throws.
		if ( !userStoreName.equals(authenticatorConfig.getUserStoreConfig()
			.getName()) ) {
			throw new InfoException(
					"Server instance authentication configuration contains authenticator named "
							+ paasAuthenticatorName + " but its user store is not " + userStoreName + '.');
		}
		if ( !groupStoreName.equals(authenticatorConfig.getGroupStoreConfig()
			.getName()) ) {
			throw new InfoException(
					"Server instance authentication configuration contains authenticator named "
							+ paasAuthenticatorName + " but its group store is not " + groupStoreName + '.');
		}
		return true;
	}

	private boolean hasProviderDomainAuthenticator(AuthConfig config) {
		Optional<String> providerAuthDomainName = authDomainProvider.getAuthDomainName();
		if ( providerAuthDomainName.isEmpty() ) {
			// An absent user-manager domain counts as satisfied, so transform neither treats it as
			// missing nor adds anything for it.
			return true; // do nothing
		}
		return domainHasAuthenticator(config, providerAuthDomainName.get());
	}

	private boolean hasAppManagerDomainAuthenticator(AuthConfig config) {
		return domainHasAuthenticator(config, appManagerAuth.getDomainName());
	}

	private boolean domainHasAuthenticator(AuthConfig config, String domainName) {
		AuthDomainConfig authDomainConfig = config.getAuthenticationDomainConfig(domainName);
		if ( authDomainConfig == null ) {
			// transform only adds authenticators to domains that already exist and never creates
			// one, so a missing domain is an error here.
			throw new IllegalStateException(domainName + " must have been created beforehand.");
		}

		// Matches by name only; unlike hasAuthenticator, the type and stores of a domain's paas
		// authenticator are not checked.
		for ( AuthenticatorConfig authenticatorConfig : authDomainConfig.getAuthenticatorConfigs() ) {
			if ( paasAuthenticatorName.equals(authenticatorConfig.getName()) ) {
				return true;
			}
		}
		return false;
	}
}
