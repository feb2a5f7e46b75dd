/*
 * Builds immutable snapshots of named message registrations, each one made from a previous
 * snapshot plus one new message. The constructor copies the earlier map in insertion order and
 * leaves out any entry whose name equals the new message's name. It then appends the new
 * registration last, so a repeated name moves to the end with its new flag. Next it joins the
 * names of registrations whose included flag is true into one string and stores that string's
 * US-ASCII bytes in encoded. DEFAULT is built once by chaining two registrations onto an empty
 * encoder.
 */
package app.encoding;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MessageEncoder {
    public static final com.google.android.gms.common.internal.z_2 SEPARATOR = new com.google.android.gms.common.internal.z_2(String.valueOf(','));

    public final byte[] encoded;
    public final Map entries;

    public static final MessageEncoder DEFAULT;

    static {
        // Starts from the empty encoder, then adds the root message with included true and
        // DefaultMessage.INSTANCE with false, so DEFAULT's encoded bytes name only the root
        // message unless the two names match.
        MessageEncoder encoder = new MessageEncoder();
        encoder = new MessageEncoder( new RootMessage(), true, encoder );
        encoder = new MessageEncoder( DefaultMessage.INSTANCE,  false, encoder );
        DEFAULT = encoder;
    }

    public MessageEncoder() {
        this.entries = new LinkedHashMap<>(0);
        this.encoded = new byte[0];
    }

    public MessageEncoder( NamedMessage newMsg, boolean newWithinBundle, MessageEncoder sequence ) {
        String key = newMsg.getName();
        g6.a_2.j(
                !key.contains(","),
                "Comma is currently not allowed in message encoding");

        // Capacity hint: two existing entries plus an unseen name gives 3, while a name already
        // present keeps 2, because that entry is replaced rather than added.
        int count = sequence.entries.size();
        if ( ! sequence.entries.containsKey(newMsg.getName() ) )
            ++count;

        Map entries = new LinkedHashMap<>(count);
        // Each kept entry is rebuilt as a new Registration with the same message and flag; only a
        // name clash drops an entry.
        for ( Registration reg : (Collection<Registration>)( sequence.entries.values() ) ) {

            String regKey = reg.message.getName();
            boolean keyClashes = regKey.equals(key);

            if ( !keyClashes )
                entries.put(regKey, new Registration( reg.message, reg.included ) );
        }
        // replace and append in insert order
        entries.put( key, new Registration( newMsg, newWithinBundle ) );
        this.entries = Collections.unmodifiableMap(entries);


        // Names are gathered in a HashSet, so their order in encoded follows hash iteration, not
        // the registration order kept in entries.
        Set keys = new HashSet(this.entries.size());
        for ( Object o : ((Map)this.entries).entrySet() ) {
            Map.Entry elem = (Map.Entry)o;
            if ( ((Registration)elem.getValue()).included )
                keys.add( ((Map.Entry)elem).getKey() );
        }

        Set within = Collections.unmodifiableSet(keys);
        // join the included keys with the separator
        Iterator iterator = within.iterator();
        StringBuilder builder = new StringBuilder();
        try {
            if ( iterator.hasNext() ) {
                Object first = iterator.next();
                Objects.requireNonNull(first);
                ((Appendable) builder).append(first instanceof CharSequence ? (CharSequence) first : first.toString());
                while ( iterator.hasNext() ) {
                    ((Appendable) builder).append((CharSequence) SEPARATOR.a);
                    Object next = iterator.next();
                    Objects.requireNonNull(next);
                    ((Appendable) builder).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
                }
            }
        } catch (IOException e) {
            // StringBuilder's append does not throw IOException, so this branch is not reached in
            // practice.
            throw new AssertionError(e);
        }
        String bundleSpec = builder.toString();
        // Characters outside ASCII in a name are written as '?' bytes rather than causing a
        // failure.
        this.encoded = bundleSpec.getBytes(Charset.forName("US-ASCII"));
    }
}
