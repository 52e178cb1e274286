package app.client;

/**
 * The client (app instance) a ConfigResolver is built for.
 */
public interface ClientContext {
}
