/*
 * Exposes one shared default holder of the no-op request listener.
 */
package app.imageloader;

public interface EventListenerProvider {

    EventListenerHolder DEFAULT = new EventListenerHolder();

}
