/*
 * Single shared RemoteResult that marks success with no payload, reached through INSTANCE.
 */
package uk.co.tordalor.cybelor.data;

public final class Success extends RemoteResult {
	public static final Success INSTANCE = new Success();

	private Success() {
		super(0);
	}
}
