/*
 * Sync states of KronosService, which starts at INIT.
 */
package kronos;

public enum SyncState {
    INIT,
    IDLE,
    SYNCING,
    STOPPED;
}
