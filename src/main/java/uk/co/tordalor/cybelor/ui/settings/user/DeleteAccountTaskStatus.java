/*
 * Status of one account deletion task, which sets how its row looks.
 */
package uk.co.tordalor.cybelor.ui.settings.user;

public enum DeleteAccountTaskStatus {
    notRequired,
    pending,
    nextTask,
    optional,
    inProgress,
    complete
}
