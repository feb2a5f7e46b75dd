package uk.co.tordalor.cybelor.ui.settings.user;

/**
 * Statuses a delete flow can have
 */
public enum DeleteAccountFlowStatus {
    /** The user can cancel the current workflow */
    cancellable,

    /** The user cannot cancel the current workflow/action */
    notCancellable,

    /** The flow is complete */
    done
}
