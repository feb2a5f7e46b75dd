/*
 * Builds and wires the app's long-lived objects once, when it is constructed. Logging, analytics
 * and the time source come first. Next comes a Coil image loader with a disk cache sized from the
 * storage volume, then the Room, Firestore, Storage and sync layers that feed one Repository, then
 * the user, hint and billing managers, and last the flow coordinators that drive the screens. The
 * order in init matters because each component receives objects built before it. Two links that
 * point both ways, repository.userManager and the rootFlowCoordinator properties, are assigned
 * after construction. Several objects are also published through companion or static fields
 * (RealImageManager, AppDatabase.instance, ModelFactory.timeSource, WebMercator.logger) so that
 * code outside this container can reach them.
 */
package uk.co.tordalor.cybelor

import android.net.ConnectivityManager
import android.os.StatFs
import coil.ImageLoader
import coil.decode.Decoder
import coil.fetch.Fetcher
import coil.intercept.Interceptor
import coil.map.Mapper
import com.google.firebase.storage.StorageReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import coil.ComponentRegistry
import uk.co.tordalor.cybelor.coordinator.LoginFlowCoordinator
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator
import uk.co.tordalor.cybelor.coordinator.Navigator
import uk.co.tordalor.cybelor.coordinator.RootFlowCoordinator
import uk.co.tordalor.cybelor.data.AppDatabase
import uk.co.tordalor.cybelor.data.FirebaseFunctions
import uk.co.tordalor.cybelor.data.FirebaseStorage
import uk.co.tordalor.cybelor.data.FirestoreDatabase
import uk.co.tordalor.cybelor.data.RealSyncManagerVer1
import uk.co.tordalor.cybelor.data.Repository
import uk.co.tordalor.cybelor.imageManager.RealImageManager
import uk.co.tordalor.cybelor.imageManager.disk.DiskCache
import uk.co.tordalor.cybelor.imageManager.disk.RealDiskStorage
import uk.co.tordalor.cybelor.imageManager.fetcher.StorageFetcher
import uk.co.tordalor.cybelor.model.ModelFactory
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsProperty
import uk.co.tordalor.cybelor.utils.billing.RealBillingManagerV2
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.math.WebMercator
import uk.co.tordalor.cybelor.utils.system.RealConnectivity
import uk.co.tordalor.cybelor.utils.system.RealPreferences
import uk.co.tordalor.cybelor.utils.time.TrueTime
import uk.co.tordalor.cybelor.utils.user.HintManager
import uk.co.tordalor.cybelor.utils.user.RealHintPersistence
import uk.co.tordalor.cybelor.utils.user.RealSession
import uk.co.tordalor.cybelor.utils.user.UserManager
import uk.co.tordalor.cybelor.utils.vision.MLKitImageAnalyzer
import java.io.File

/**
 * The application instance supplies context to TrueTime, the image loader, the cache directory and
 * billing; other lookups go through CybeLor.appContext.
 */
class AppContainer constructor(
    application: CybeLor
) {

    @JvmField val analytics = AnalyticsFirebaseImpl()

    val webMercator = WebMercator.INSTANCE

    @JvmField val imageAnalyzer = MLKitImageAnalyzer()

    /**[Dispatchers.Default]*/
    private val defaultDispatcher : CoroutineDispatcher = Dispatchers.Default

    // -------------------------------------------
    // Top level and misc items
    // -------------------------------------------

    @JvmField val logger = CrashlyticsLogger()

    val navigator: Navigator = Navigator(logger)

    /**
     * The apply block sets this instance as ModelFactory's time source during field
     * initialisation, so it is in place before init builds anything.
     */
    @JvmField val trueTime: TrueTime = TrueTime(application).apply {
        ModelFactory.timeSource = this
    }

    /**
     * Assigned in init once its dependencies exist; UserManager, HintManager, MainFlowCoordinator
     * and rootFlowCoordinator all receive it.
     */
    @JvmField val repository: Repository

    // -------------------------------------------
    // Functional Components of App
    // -------------------------------------------

    @JvmField val userManager: UserManager

    @JvmField val hintManager: HintManager

    @JvmField val billingManager: RealBillingManagerV2

    // -------------------------------------------
    // Components of the app which provide the Views
    // -------------------------------------------

    /** Handles the entire app and the start flow itself **/
    val rootFlowCoordinator: RootFlowCoordinator

    /** Coordinates the view for logging in **/
    @JvmField val loginFlowCoordinator: LoginFlowCoordinator

    /** Coordinates the main app of the MainActivity **/
    @JvmField val mainFlowCoordinator: MainFlowCoordinator

    init {
        // Collection is switched on here, and the build property always records the constant
        // "release".
        analytics.getFirebaseAnalytics().setAnalyticsCollectionEnabled(true)
        analytics.getFirebaseAnalytics().setUserProperty(AnalyticsProperty.appBuild.value, "release")
        // -------------------------------------------
        // Start a new setup of the image loader
        // -------------------------------------------
        val cacheDir = File(application.cacheDir, "image_cache")
        cacheDir.mkdirs()
        // Disk cache takes 2% of the volume, kept between 10 MB and 250 MB
        var cacheSize = 10485760L
        try {
            val stats = StatFs(cacheDir.absolutePath)
            // The size is 2% of the volume holding the cache directory (block count times block
            // size), then clamped. For example, a 64 GB volume gives about 1.28 GB, which is cut
            // to 250 MB, while a 256 MB volume gives about 5 MB, which is raised to 10 MB. If
            // StatFs throws, the 10 MB starting value stays.
            cacheSize = (stats.blockCountLong * 0.02 * stats.blockSizeLong).toLong()
                .coerceIn(10485760L, 262144000L)
        } catch (e: Exception) {
        }
        val diskCache = DiskCache.Companion.create(cacheSize, cacheDir)
        // One RealDiskStorage instance is shared by StorageFetcher, RealImageManager, the sync
        // manager and the Repository.
        val diskStorage = RealDiskStorage(logger)
        val imageLoaderBuilder = ImageLoader.Builder(application)
        // Components are collected into untyped lists and cast as they are registered:
        // interceptors and decoders as single objects, mappers and fetchers as (component, data
        // class) pairs.
        val interceptors = ArrayList<Any>()
        val mappers = ArrayList<Any>()
        val fetchers = ArrayList<Any>()
        val decoders = ArrayList<Any>()
        val storageFetcher = StorageFetcher(diskCache, diskStorage)
        // Registers StorageFetcher for StorageReference data, so image requests whose data is a
        // StorageReference are loaded by this fetcher, which was built with the disk cache and
        // disk storage above.
        fetchers.add(Pair(storageFetcher, StorageReference::class.java))
        imageLoaderBuilder.componentRegistry(ComponentRegistry.Builder().apply {
            interceptors.toList().forEach { add(it as Interceptor) }
            mappers.toList().forEach { val (mapper, type) = it as Pair<*, *>; add(mapper as Mapper<Any, *>, type as Class<Any>) }
            fetchers.toList().forEach { val (fetcher, type) = it as Pair<*, *>; add(fetcher as Fetcher<Any>, type as Class<Any>) }
            decoders.toList().forEach { add(it as Decoder) }
        }.build())
        val imageLoader = imageLoaderBuilder.build()
        // Set our static object for global access
        val imageManager = RealImageManager.instance
        // The loader and disk storage are stored on RealImageManager's companion, before its
        // instance is passed to the Repository below.
        synchronized(RealImageManager::class.java) {
            RealImageManager.imageLoader = imageLoader
        }
        synchronized(imageManager) {
        }
        synchronized(imageManager) {
            RealImageManager.diskStorage = diskStorage
        }

        // "connectivity" is the platform's connectivity service name; RealConnectivity wraps the
        // manager for the sync manager.
        val connectivityManager = CybeLor.appContext.getSystemService("connectivity") as ConnectivityManager
        val connectivity = RealConnectivity(defaultDispatcher, connectivityManager)
        // -------------------------------------------
        // Room database and Firebase storage
        // -------------------------------------------
        val context = CybeLor.appContext
        // Double-checked creation: reuse AppDatabase.instance if it is set; otherwise build the
        // database while holding a lock on the class and check again, so two threads that pass the
        // first check here cannot both build one.
        val roomDB = AppDatabase.instance ?: synchronized(AppDatabase::class) {
            AppDatabase.instance ?: AppDatabase.buildDatabase(context, logger).also {
                AppDatabase.instance = it
            }
        }
        val googleCloudFirestore = FirestoreDatabase(roomDB, logger)
        val realFirebaseStorage = FirebaseStorage(logger)
        // The sync manager joins the local Room database, Firestore, disk storage and Firebase
        // Storage, and is then passed to the Repository.
        val realSyncManager = RealSyncManagerVer1(
            defaultDispatcher,
            connectivity,
            roomDB,
            googleCloudFirestore,
            diskStorage,
            realFirebaseStorage,
            logger,
        )
        val firebaseFunctions = FirebaseFunctions(logger)
        // The preferences are shared by the session, hint persistence, Repository,
        // MainFlowCoordinator and rootFlowCoordinator.
        val preferences = RealPreferences(CybeLor.appContext, defaultDispatcher)
        val session = RealSession(preferences)
        // -------------------------------------------
        // Create our "MODEL" components
        // -------------------------------------------
        repository = Repository(
            defaultDispatcher,
            logger,
            roomDB,
            googleCloudFirestore,
            diskStorage,
            realFirebaseStorage,
            realSyncManager,
            imageManager,
            firebaseFunctions,
            trueTime,
            analytics,
            preferences,
        )
        // UserManager needs the Repository, and the Repository's userManager is filled in right
        // afterwards, so each can reach the other once both exist.
        userManager = UserManager(defaultDispatcher, repository, logger, trueTime)
        // -------------------------------------------
        // Other cross components
        // -------------------------------------------
        repository.userManager = userManager
        hintManager = HintManager(
            defaultDispatcher,
            repository,
            RealHintPersistence(preferences, trueTime),
            userManager,
            analytics,
        )
        // -------------------------------------------
        // Billing related objects
        // -------------------------------------------
        billingManager = RealBillingManagerV2(
            defaultDispatcher,
            application,
            CybeLor.appContext.resources.getStringArray(R.array.knownInAppProductIds).toList(),
            userManager,
            logger,
        )

        // Created empty; its collaborators are assigned at the end of init, after the coordinators
        // that refer to it exist.
        rootFlowCoordinator = RootFlowCoordinator()
        // This callback routes back to the start flow with true, whereas MainActivity's first
        // launch passes false.
        loginFlowCoordinator = LoginFlowCoordinator(navigator) {
            rootFlowCoordinator.routeToStartFlow(true)
        }
        // The sign-out callback reads rootFlowCoordinator's analytics, logger and
        // loginFlowCoordinator when it runs, so it relies on the assignments at the end of init.
        // Its casts expect the Firebase analytics and Crashlytics implementations.
        mainFlowCoordinator = MainFlowCoordinator(
            navigator,
            userManager,
            repository,
            {
                // Clear the signed out user from analytics and crash reports
                val rootAnalytics = rootFlowCoordinator.analytics as AnalyticsFirebaseImpl
                rootAnalytics.getFirebaseAnalytics().setUserId(null)
                rootAnalytics.getFirebaseAnalytics().setUserProperty(AnalyticsProperty.userType.value, null)
                val rootLogger = rootFlowCoordinator.logger as CrashlyticsLogger
                rootLogger.getFirebaseCrashlytics().setUserId("")
                rootLogger.getFirebaseCrashlytics().setCustomKey(CrashlyticsKey.userType.value, "")
                // Once the user identities are cleared, the login flow's start screen is shown.
                rootFlowCoordinator.loginFlowCoordinator.showStartFragment()
            },
            preferences,
            session,
            analytics,
            logger,
            Dispatchers.Default,
        )

        // These assignments complete the root coordinator; MainActivity reads its userManager,
        // mainFlowCoordinator and preferences when a deep link arrives.
        rootFlowCoordinator.analytics = analytics
        rootFlowCoordinator.logger = logger
        rootFlowCoordinator.mainFlowCoordinator = mainFlowCoordinator
        rootFlowCoordinator.loginFlowCoordinator = loginFlowCoordinator
        rootFlowCoordinator.userManager = userManager
        rootFlowCoordinator.repository = repository
        rootFlowCoordinator.preferences = preferences

        // The shared WebMercator instance, taken during field initialisation, receives the logger
        // last.
        WebMercator.logger = logger
    }

}
