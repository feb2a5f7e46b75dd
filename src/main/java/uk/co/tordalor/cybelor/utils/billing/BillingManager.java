package uk.co.tordalor.cybelor.utils.billing;

/**
 * Declares no members, so a type can implement it without adding methods.
 */
public interface BillingManager {}
