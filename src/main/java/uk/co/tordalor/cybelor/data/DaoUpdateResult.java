/*
 * Outcomes a stored-record update can report, from a missing record to failure.
 */
package uk.co.tordalor.cybelor.data;

public enum DaoUpdateResult {
    NoRecord,
    NotNeeded,
    Success,
    Failed;
}
