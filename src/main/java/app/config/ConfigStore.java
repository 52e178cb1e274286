package app.config;

/**
 * Storage of the configuration values a ConfigResolver reads.
 */
public interface ConfigStore {
}
