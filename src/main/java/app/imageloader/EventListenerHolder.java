/*
 * Supplies the shared no-op request listener as its fixed listener.
 */
package app.imageloader;

public final class EventListenerHolder implements EventListenerProvider {
    public final RequestEventListener listener = RequestEventListener.NO_OP;
}
