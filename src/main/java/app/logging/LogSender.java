package app.logging;

/**
 * Sends the performance logs a ConfigResolver produces.
 */
public interface LogSender {
}
