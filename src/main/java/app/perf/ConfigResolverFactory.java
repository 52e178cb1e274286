/*
 * Builds ConfigResolver objects from seven injected providers. Each call to get asks every
 * provider for its current value, in the constructor's parameter order, and hands the results to
 * newInstance, which calls the ConfigResolver constructor directly. create only wraps the
 * constructor. No resolver is cached, so every get yields a new ConfigResolver.
 */
package app.perf;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import app.client.ClientContext;
import app.config.ConfigStore;
import app.deferred.DeferredProvider;
import app.logging.LogSender;
import app.provider.Provider;

/**
 * Implements Provider without a type argument, which lets the override of get narrow its return
 * type to ConfigResolver.
 */
public final class ConfigResolverFactory implements Provider {
    private final Provider<ClientContext> clientContextProvider;
    private final Provider<DeferredProvider<com.google.firebase.remoteconfig.c_2>> remoteConfigProvider;
    private final Provider<LogSender> logProvider;
    private final Provider<DeferredProvider<ConfigStore>> configProvider;
    private final Provider<RemoteConfigManager> remoteConfigManagerProvider;
    private final Provider<com.google.firebase.perf.config.a_2> perfConfigProvider;
    private final Provider<SessionManager> sessionManagerProvider;

    /**
     * Only stores the providers and calls none of them, so nothing is fetched or built until get
     * runs.
     */
    public ConfigResolverFactory(Provider<ClientContext> clientContextProvider, Provider<DeferredProvider<com.google.firebase.remoteconfig.c_2>> remoteConfigProvider, Provider<LogSender> logProvider, Provider<DeferredProvider<ConfigStore>> configProvider, Provider<RemoteConfigManager> remoteConfigManagerProvider, Provider<com.google.firebase.perf.config.a_2> perfConfigProvider, Provider<SessionManager> sessionManagerProvider) {
        this.clientContextProvider = clientContextProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.logProvider = logProvider;
        this.configProvider = configProvider;
        this.remoteConfigManagerProvider = remoteConfigManagerProvider;
        this.perfConfigProvider = perfConfigProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static ConfigResolverFactory create(Provider<ClientContext> clientContextProvider, Provider<DeferredProvider<com.google.firebase.remoteconfig.c_2>> remoteConfigProvider, Provider<LogSender> logProvider, Provider<DeferredProvider<ConfigStore>> configProvider, Provider<RemoteConfigManager> remoteConfigManagerProvider, Provider<com.google.firebase.perf.config.a_2> perfConfigProvider, Provider<SessionManager> sessionManagerProvider) {
        return new ConfigResolverFactory(clientContextProvider, remoteConfigProvider, logProvider, configProvider, remoteConfigManagerProvider, perfConfigProvider, sessionManagerProvider);
    }

    /**
     * The argument order must match the ConfigResolver constructor exactly. The deferred providers
     * are passed along as they are, not resolved here.
     */
    public static ConfigResolver newInstance(ClientContext clientContext, DeferredProvider<com.google.firebase.remoteconfig.c_2> remoteConfig, LogSender logSender, DeferredProvider<ConfigStore> configStore, RemoteConfigManager remoteConfigManager, com.google.firebase.perf.config.a_2 perfConfig, SessionManager sessionManager) {
        return new ConfigResolver(clientContext, remoteConfig, logSender, configStore, remoteConfigManager, perfConfig, sessionManager);
    }

    @Override
    public ConfigResolver get() {
        // Calls each provider's get once per resolver, so a provider that returns new objects
        // gives each resolver its own instances.
        return newInstance(this.clientContextProvider.get(), this.remoteConfigProvider.get(), this.logProvider.get(), this.configProvider.get(), this.remoteConfigManagerProvider.get(), this.perfConfigProvider.get(), this.sessionManagerProvider.get());
    }
}
