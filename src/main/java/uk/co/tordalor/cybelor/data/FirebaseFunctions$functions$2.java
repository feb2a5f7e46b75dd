/*
 * Lazy initializer that FirebaseFunctions uses to create its Functions client on first access. It
 * captures nothing, so one shared INSTANCE serves every owner.
 */
package uk.co.tordalor.cybelor.data;

import com.google.firebase.functions.FirebaseFunctions;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;


final class FirebaseFunctions$functions$2 extends Lambda implements Function0 {
    /**
     * Stateless, so a single static instance is passed to every lazy delegate.
     */
    public static final FirebaseFunctions$functions$2 INSTANCE = new FirebaseFunctions$functions$2();

    public FirebaseFunctions$functions$2() {
        super(0);
    }

    @Override
    public final Object invoke() {
        FirebaseFunctions instance;
        // One cached instance per region
        instance = FirebaseFunctions.getInstance();
        return instance;
    }
}
