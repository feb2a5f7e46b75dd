/*
 * Builds a DefaultImageLoader from the application context and sizes its memory cache from the
 * device memory class. The constructor chooses the share of that memory to use, 0.20, or 0.15 on
 * low-RAM devices, and sets four feature flags to true. build turns that share into a byte budget
 * and wires the pool, reference cache, pool strategy and strong cache around it, together with a
 * call factory and the component args. Each call to build creates a new loader with new caches.
 */
package app.imageloader;

import android.app.ActivityManager;
import android.content.Context;

import cache.ForwardingStrongCache;
import cache.RealReferenceCache;
import cache.ReferenceCache;
import cache.SizedStrongCache;
import cache.StrongCache;

import callbacks.ServiceCallbackArgs;

import compat.ContextServices;

import empty.EmptyStrongCache;

import fallback.EmptyReferenceCache;

import initializers.DeferredInitializer;

import lang.LazyValue;
import lang.ParamChecks;

import lazy.Lazies;

import pool.NoPoolStrategy;
import pool.PoolStrategy;
import pool.RealPoolStrategy;
import pool.SizedPool;

import request.RequestDefaults;

import support.LazyCallFactory;
import support.SupportDefaults;

import values.SharedValue;

public final class ImageLoaderBuilder {
    /**
     * If this is still null at build time, a fresh ServiceCallbackArgs(13) is used instead.
     */
    public ServiceCallbackArgs components;
    public final Context applicationContext;
    public final RequestDefaults defaults;
    public final double memoryFraction;
    public final boolean primaryFlag;
    public final boolean poolingEnabled;
    public final boolean secondaryFlag;
    public final boolean referenceCacheEnabled;

    public ImageLoaderBuilder(Context context) {
        ParamChecks.checkParameterNotNull(context, "context");
        // Only the application context is kept, not the context passed in.
        this.applicationContext = context.getApplicationContext();
        this.defaults = RequestDefaults.DEFAULT;
        ParamChecks.checkExpressionNotNull(this.applicationContext, "applicationContext");
        double d = 0.20;
        // Any failure here, including a missing ActivityManager, is swallowed and leaves the 0.20
        // default.
        try {
            ActivityManager activityManager = (ActivityManager) ContextServices.getSystemService(this.applicationContext, ActivityManager.class);
            if (activityManager == null) {
                throw new IllegalStateException(("System service of type ".concat(String.valueOf(ActivityManager.class))) + " was not found.");
            }
            if (activityManager.isLowRamDevice()) {
                d = 0.15;
            }
        } catch (Exception e) {
        }
        this.memoryFraction = d;
        this.primaryFlag = true;
        this.poolingEnabled = true;
        this.secondaryFlag = true;
        this.referenceCacheEnabled = true;
    }

    public final DefaultImageLoader build() {
        Context context = this.applicationContext;
        ParamChecks.checkExpressionNotNull(context, "applicationContext");
        // Fallback memory class in megabytes, used when the ActivityManager lookup fails.
        int memoryClass = 256;
        try {
            Object systemService = ContextServices.getSystemService(context, ActivityManager.class);
            if (systemService == null) {
                String message = ("System service of type " + String.valueOf(ActivityManager.class) + " was not found.")
                        .toString();
                throw new IllegalStateException(message);
            }
            ActivityManager manager = (ActivityManager) systemService;
            // 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP.
            memoryClass = (context.getApplicationInfo().flags & 0x100000) != 0 ? manager.getLargeMemoryClass()
                    : manager.getMemoryClass();
        } catch (Exception e) {}
        double megabytes = memoryClass;
        double fractionMegabytes = this.memoryFraction * megabytes;
        double kilo = 1024;
        // With memory class 256 and share 0.20, fractionMegabytes is 51.2, and 51.2 × 1024 × 1024
        // truncates to 53687091 bytes. At 0.15 the result is 40265318.
        long cacheBytes = (long) (fractionMegabytes * kilo * kilo);
        // The pool share factor is 0.0, so poolBytes is always 0 and the whole budget goes to the
        // strong cache.
        int poolBytes = (int) (cacheBytes * 0.0);
        int strongBytes = (int) (cacheBytes - poolBytes);
        SizedPool pool = new SizedPool(poolBytes);
        // The flags are final and set to true in the constructor, so the real reference cache and
        // the real pool strategy are always chosen.
        ReferenceCache referenceCache = this.referenceCacheEnabled ? new RealReferenceCache() : EmptyReferenceCache.INSTANCE;
        PoolStrategy strategy = this.poolingEnabled ? new RealPoolStrategy(referenceCache, pool) : NoPoolStrategy.INSTANCE;
        // A positive memory class gives a positive strongBytes and so a sized strong cache. At
        // zero, a real reference cache is fronted by a forwarding cache; otherwise the empty cache
        // is used.
        StrongCache strongCache = strongBytes > 0 ? new SizedStrongCache(referenceCache, strategy, strongBytes)
                : referenceCache instanceof RealReferenceCache ? new ForwardingStrongCache(referenceCache) : EmptyStrongCache.INSTANCE;
        RequestDefaults requestDefaults = this.defaults;
        DeferredInitializer initializer = new DeferredInitializer(this, 6);
        SharedValue sharedValue = SupportDefaults.EMPTY;
        LazyValue lazyValue = Lazies.of(initializer);
        LazyCallFactory callFactory = new LazyCallFactory(lazyValue);
        EventListenerHolder listenerHolder = EventListenerProvider.DEFAULT;
        ServiceCallbackArgs current = this.components;
        ServiceCallbackArgs args = current == null ? new ServiceCallbackArgs(13) : current;
        boolean primary = this.primaryFlag;
        boolean secondary = this.secondaryFlag;
        return new DefaultImageLoader(context, requestDefaults, pool, strategy, strongCache, referenceCache, callFactory, args, primary, secondary);
    }
}
