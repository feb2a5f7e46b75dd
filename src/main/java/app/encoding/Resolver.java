/*
 * Declares three abstract operations: a Node lookup by name, a boolean flag and an integer count.
 */
package app.encoding;

public abstract class Resolver {
    public abstract Node lookup(String name);
    public abstract boolean isActive();
    public abstract int getCount();
}
