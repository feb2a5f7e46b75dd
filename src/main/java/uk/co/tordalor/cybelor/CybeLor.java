/*
 * Sets up app-wide state when the process starts. The constructor only registers two Kotlin lazy
 * values: the AppContainer is built from this application the first time it is read, and the
 * AppViewModelFactory is built from that container the first time it is read, so asking for the
 * factory first also builds the container. onCreate stores the application context in a static
 * field, which Companion.getAppContext reads. It then starts Firebase and the Maps SDK, with this
 * object as the Maps callback. getAppContext throws if it is called before onCreate has stored the
 * context.
 */
package uk.co.tordalor.cybelor;

import android.app.Application;
import android.content.Context;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.firebase.FirebaseApp;

import kotlin.jvm.internal.Lambda;

import kotlin.LazyKt;

public class CybeLor extends Application implements OnMapsSdkInitializedCallback {

    /**
     * Shared companion instance; the int given to this constructor is not read, and the
     * constructor only delegates to the private one.
     */
    public static final CybeLor.Companion companion = new CybeLor.Companion(0);
    /**
     * Static, so it is set once per process in onCreate. Until then Companion.getAppContext throws
     * instead of returning null.
     */
    public static Context appContext;
    public final Lazy<AppContainer> appContainer;
    private final Lazy<AppViewModelFactory> viewModelFactory;

    public CybeLor() {
        final class AppContainerInitializer extends Lambda<AppContainer> implements Function0<AppContainer> {
            AppContainerInitializer() {
                super(0);
            }

            @Override
            public final AppContainer invoke() {
                return new AppContainer(CybeLor.this);
            }
        }
        // LazyKt.lazy with no mode is synchronized, so the initializer runs at most once even if
        // several threads read the value together.
        Lazy<AppContainer> lazyContainer = LazyKt.lazy(new AppContainerInitializer());
        this.appContainer = lazyContainer;
        final class ViewModelFactoryInitializer extends Lambda<AppViewModelFactory> implements Function0<AppViewModelFactory> {
            ViewModelFactoryInitializer() {
                super(0);
            }

            @Override
            public final AppViewModelFactory invoke() {
                // Calling getValue here forces the container to be built before the factory, which
                // makes the factory depend on the container.
                return new AppViewModelFactory((AppContainer) CybeLor.this.appContainer.getValue());
            }
        }
        viewModelFactory = LazyKt.lazy(new ViewModelFactoryInitializer());
    }

    public final AppViewModelFactory getViewModelFactory() {
        return (AppViewModelFactory)viewModelFactory.getValue();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Context applicationContext = this.getApplicationContext();
        // Fails at once if the platform returned a null context, so the static field never holds
        // null after this line.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        appContext = applicationContext;
        // Firebase's own content provider makes the default app in a merged manifest; this build
        // merges no library manifests, so it is made here, before AppContainer first asks for it.
        FirebaseApp.initializeApp(applicationContext);
        // Requests the latest renderer, and the SDK reports its choice to onMapsSdkInitialized on
        // this object.
        MapsInitializer.initialize(this.getApplicationContext(), MapsInitializer.Renderer.LATEST, this);
    }

    /**
     * The Maps SDK reports here which renderer it chose. The app draws the same way with either,
     * so nothing more is done.
     */
    @Override
    public final void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(renderer, "renderer");
    }

    public static final class Companion {

        public static Context getAppContext() {
            Context context = CybeLor.appContext;
            if (context == null) {
                // This call always throws, so the throw null below is never reached; it only marks
                // that the branch does not return.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }

            return context;
        }

        private Companion() {
        }

        public Companion(int marker) {
            this();
        }
    }
}
