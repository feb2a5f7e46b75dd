package uk.co.tordalor.cybelor.data;

import com.google.android.gms.tasks.TaskCompletionSource;

import md.a_2;

import app.util.j_2;
import app.util.v_2;

import x9.e_2;
import x9.g_2;

/**
 * Builds the value of FirebaseFunctions.functions on first read.
 */
final class FirebaseFunctions$functions$2 extends j_2 implements a_2 {
    public static final FirebaseFunctions$functions$2 INSTANCE = new FirebaseFunctions$functions$2();

    public FirebaseFunctions$functions$2() {
        super(0);
    }

    @Override
    public final Object c() {
        TaskCompletionSource completionSource = e_2.i;
        g_2 component = (g_2) f8.g_2.d().b(g_2.class);
        v_2.l(component, "Functions component does not exist.");
        e_2 instance;
        // One cached instance per region
        synchronized (component) {
            // Lookup and creation share the component lock, so concurrent first calls get the same
            // "us-central1" instance.
            instance = (e_2) component.a.get("us-central1");
            if (instance == null) {
                instance = component.b.a();
                component.a.put("us-central1", instance);
            }
        }
        return instance;
    }
}
