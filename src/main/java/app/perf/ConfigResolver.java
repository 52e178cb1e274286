/*
 * Keeps the dependencies a performance-config resolver is built with: a client context, a log
 * sender, Firebase's RemoteConfigManager and SessionManager, a com.google.firebase.perf.config.a_2
 * instance, and two DeferredProvider wrappers. The constructor stores each argument as given, null
 * included, in a final field, so none can be replaced after construction.
 */
package app.perf;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import app.client.ClientContext;
import app.config.ConfigStore;
import app.deferred.DeferredProvider;
import app.logging.LogSender;

/**
 * The resolver ConfigResolverFactory builds: holds the dependencies it was created with.
 */
public class ConfigResolver {
    private final ClientContext clientContext;
    /**
     * Held as a DeferredProvider rather than as the instance itself; remoteConfig and configStore
     * are the two fields of this kind.
     */
    private final DeferredProvider<com.google.firebase.remoteconfig.c_2> remoteConfig;
    private final LogSender logSender;
    private final DeferredProvider<ConfigStore> configStore;
    private final RemoteConfigManager remoteConfigManager;
    private final com.google.firebase.perf.config.a_2 perfConfig;
    private final SessionManager sessionManager;

    public ConfigResolver(ClientContext clientContext, DeferredProvider<com.google.firebase.remoteconfig.c_2> remoteConfig, LogSender logSender, DeferredProvider<ConfigStore> configStore, RemoteConfigManager remoteConfigManager, com.google.firebase.perf.config.a_2 perfConfig, SessionManager sessionManager) {
        this.clientContext = clientContext;
        this.remoteConfig = remoteConfig;
        this.logSender = logSender;
        this.configStore = configStore;
        this.remoteConfigManager = remoteConfigManager;
        this.perfConfig = perfConfig;
        this.sessionManager = sessionManager;
    }
}
