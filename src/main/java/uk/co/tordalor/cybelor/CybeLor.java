package uk.co.tordalor.cybelor;

import android.app.Application;
import android.content.Context;

import cd.i_2;

import md.a_2;

import n6.c_2;

import app.util.j_2;

import app.typeface.b_2;

public class CybeLor extends Application implements c_2 {

    public static final CybeLor.Companion companion = new CybeLor.Companion(0);
    public static Context appContext;
    /**
     * appContainer is assigned before viewModelFactory, and the factory's initializer reads
     * appContainer.getValue(), so these two assignments must keep their order.
     */
    public final i_2 appContainer;
    public final i_2 viewModelFactory;

    public CybeLor() {
        final class AppContainerInitializer extends j_2 implements a_2 {
            AppContainerInitializer() {
                super(0);
            }

            @Override
            public final Object c() {
                return new AppContainer(CybeLor.this);
            }
        }
        i_2 lazyContainer = b_2.n(new AppContainerInitializer());
        this.appContainer = lazyContainer;
        final class ViewModelFactoryInitializer extends j_2 implements a_2 {
            ViewModelFactoryInitializer() {
                super(0);
            }

            @Override
            public final Object c() {
                return new AppViewModelFactory((AppContainer) CybeLor.this.appContainer.getValue());
            }
        }
        viewModelFactory = b_2.n(new ViewModelFactoryInitializer());
    }

    public final AppViewModelFactory getViewModelFactory() {
        return (AppViewModelFactory)viewModelFactory.getValue();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Context applicationContext = this.getApplicationContext();
        cd.j_2.j(applicationContext, "applicationContext");
        // appContext is set only here, so getAppContext works only after onCreate has run.
        appContext = applicationContext;
        n6.a_2.k(this.getApplicationContext(), 2, this);
    }

    public static final class Companion {

        public static Context getAppContext() {
            Context context = CybeLor.appContext;
            // Before onCreate this never returns null. It either throws from the call below or
            // throws a NullPointerException on the next line.
            if (context == null) {
                cd.j_2.K("appContext");
                throw null;
            }

            return context;
        }

        private Companion() {
        }

        /**
         * The int argument is ignored. It only selects this public constructor over the private
         * one.
         */
        public Companion(int marker) {
            this();
        }
    }
}
