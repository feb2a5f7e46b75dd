package uk.co.tordalor.cybelor.ui.settings.user;

/** Steps */
public enum DeleteAccountTaskStep {
    /** The user needs to cancel the subscription */
    cancelSubscription,
    /** The user needs to request a refund */
    requestRefund,
    /** The step to ask the user to confirm they want to delete the garden */
    confirmGardenDelete,

    // region Auth Steps
    /** The step to confirm deletion by requesting the user re-authenticate existing account */
    reAuthenticate,
    /** The step to ensure that Sign in with Apple is revoked */
    revokeSigninWithApple,
    // endregion Auth Steps

    // region Delete Steps
    /** The step to delete the cloud data */
    deleteFromCloud,
    /** The step to delete the garden from the device */
    deleteFromDevice,
    // endregion Delete Steps

    /** The step to delete the profile of the user */
    deleteProfile
}
