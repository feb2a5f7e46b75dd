/*
 * Empty final class with no fields or methods.
 */
package uk.co.tordalor.cybelor.utils.share;

public final class RealFacebookSharing {}
