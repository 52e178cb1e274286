package app.ads;

/**
 * Marker type of ScreenStateReceiver's unused second constructor argument.
 */
final class ReceiverMarker {
}
