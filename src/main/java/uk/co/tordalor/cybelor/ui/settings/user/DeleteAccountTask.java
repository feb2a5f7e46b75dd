/*
 * Holds one step of the account deletion list: which step it is, its current status, the texts for
 * its row and whether it is optional. status and message can change after construction while the
 * other fields are fixed. equals and hashCode compare all six fields, so two tasks are equal only
 * when all of them match.
 */
package uk.co.tordalor.cybelor.ui.settings.user;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteAccountTask
{

//#region Fields
    public final DeleteAccountTaskStep step;

    /**
     * setStatus rejects null, and the constructor checks it as well.
     */
    public DeleteAccountTaskStatus status;

    public final String title;

    public String message;

    public final String actionTitle;

    public final boolean isOptional;
//#endregion Fields

//#region Overrides
    @Override
    public final String toString() {
        final var status = this.status;
        final var message = this.message;
        return "DeleteAccountTask(" +
               "step=" + step +
               ", status=" + status +
               ", title=" + title +
               ", message=" + message +
               ", actionTitle=" + actionTitle +
               ", isOptional=" + isOptional +
               ')';
    }

    @Override
    public final int hashCode() {
        // Status and message can change, so a task stored in a HashSet or used as a HashMap key is
        // no longer found there after either changes; title and message must be non-null here or
        // this throws NullPointerException.
        int result = step.hashCode();
        result = result * 31 + status.hashCode();
        result = result * 31 + title.hashCode();
        result = result * 31 + message.hashCode();
        result = result * 31 + (actionTitle == null ? 0 : actionTitle.hashCode());
        result = result * 31 + (isOptional ? 1 : 0);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DeleteAccountTask)) return false;
        final var item = (DeleteAccountTask) other;
        if (step != item.step) return false;
        if (status != item.status) return false;
        if (!Intrinsics.areEqual(title, item.title)) return false;
        if (!Intrinsics.areEqual(message, item.message)) return false;
        if (!Intrinsics.areEqual(actionTitle, item.actionTitle)) return false;
        if (isOptional != item.isOptional) return false;
        return true;
    }
//#endregion Overrides

//#region Impl
    public final void setStatus(
        final DeleteAccountTaskStatus value
    ) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        status = value;
    }

    public DeleteAccountTask(
        final DeleteAccountTaskStep step,
        DeleteAccountTaskStatus status,
        final String title,
        final String message,
        final String actionTitle,
        final boolean isOptional,
        final int defaults
    ) {
        // Bits set in defaults select the default value of the matching argument
        if ((defaults & 2) != 0) {
            status = DeleteAccountTaskStatus.pending;
        }
        // Checked after the default is applied, so a null status is accepted when bit 2 is set;
        // title and message are not checked.
        Intrinsics.checkNotNullParameter(step, "step");
        Intrinsics.checkNotNullParameter(status, "status");
        this.step = step;
        this.status = status;
        this.title = title;
        this.message = message;
        // For example, defaults 0x12 gives status pending and actionTitle null whatever was
        // passed, 0x20 forces isOptional false, and bits 1, 4 and 8 change nothing.
        this.actionTitle = (defaults & 0x10) != 0 ? null : actionTitle;
        this.isOptional = (defaults & 0x20) != 0 ? false : isOptional;
    }
//#endregion Impl
}
