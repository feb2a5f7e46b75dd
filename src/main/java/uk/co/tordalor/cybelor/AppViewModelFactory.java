/*
 * Builds each screen's view model from one AppContainer handed in at construction. create compares
 * the requested class for exact equality with each supported view model class in turn. On a match
 * it calls that class's constructor with the dependencies it needs, read from the container's
 * fields on every call. Every call returns a new instance, and all instances from one factory
 * share the same container objects. A class not in the list, including a subclass of a listed one,
 * fails with IllegalArgumentException.
 */
package uk.co.tordalor.cybelor;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import uk.co.tordalor.cybelor.coordinator.LoginFlowCoordinator;
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator;
import uk.co.tordalor.cybelor.data.Repository;
import uk.co.tordalor.cybelor.ui.area.AreaViewModel;
import uk.co.tordalor.cybelor.ui.auth.AuthViewModel;
import uk.co.tordalor.cybelor.ui.camera.CameraViewModel;
import uk.co.tordalor.cybelor.ui.camera.ImageViewModel;
import uk.co.tordalor.cybelor.ui.event.EventViewModel;
import uk.co.tordalor.cybelor.ui.garden.GardenViewModel;
import uk.co.tordalor.cybelor.ui.image.edit.EditImageViewModel;
import uk.co.tordalor.cybelor.ui.main.MainViewModel;
import uk.co.tordalor.cybelor.ui.onboarding.OnboardingViewModel;
import uk.co.tordalor.cybelor.ui.plant.PlantViewModel;
import uk.co.tordalor.cybelor.ui.settings.SettingsViewModel;
import uk.co.tordalor.cybelor.ui.share.ShareViewModel;
import uk.co.tordalor.cybelor.ui.start.StartViewModel;
import uk.co.tordalor.cybelor.ui.tag.TagPageViewModel;
import uk.co.tordalor.cybelor.ui.tag.TagViewModel;
import uk.co.tordalor.cybelor.ui.web.WebViewModel;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.billing.RealBillingManagerV2;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;
import uk.co.tordalor.cybelor.utils.time.TrueTime;
import uk.co.tordalor.cybelor.utils.user.HintManager;
import uk.co.tordalor.cybelor.utils.user.UserManager;
import uk.co.tordalor.cybelor.utils.vision.MLKitImageAnalyzer;

public final class AppViewModelFactory implements ViewModelProvider.Factory {
    public final AppContainer appContainer;

    public AppViewModelFactory(AppContainer appContainer) {
        // A null container is rejected here rather than at the first create call.
        Intrinsics.checkNotNullParameter(appContainer, "appContainer");
        this.appContainer = appContainer;
    }

    @Override
    public final ViewModel create(Class cls) {
        // Kotlin check: a null class throws NullPointerException naming modelClass.
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        // Exact class equality, not assignability: a subclass of StartViewModel fails this check
        // and every later one, and ends at the exception.
        boolean areEqual = Intrinsics.areEqual(cls, StartViewModel.class);
        AppContainer appContainer = this.appContainer;
        // Each listed class appears once, so the order of the checks affects only how many
        // comparisons run before a match.
        if (areEqual) {
            LoginFlowCoordinator loginFlowCoordinator = appContainer.loginFlowCoordinator;
            AnalyticsFirebaseImpl analyticsFirebaseImpl = appContainer.analytics;
            // The argument order differs from the reading order above: analytics first, then the
            // login coordinator.
            return new StartViewModel(analyticsFirebaseImpl, loginFlowCoordinator);
        }
        if (Intrinsics.areEqual(cls, MainViewModel.class)) {
            Repository repository = appContainer.repository;
            MainFlowCoordinator mainFlowCoordinator = appContainer.mainFlowCoordinator;
            CrashlyticsLogger crashlyticsLogger = appContainer.logger;
            AnalyticsFirebaseImpl analyticsFirebaseImpl2 = appContainer.analytics;
            UserManager userManager = appContainer.userManager;
            HintManager hintManager = appContainer.hintManager;
            // Arguments follow each constructor's own order, which differs between view models, so
            // a constructor change must be matched in its branch here.
            return new MainViewModel(repository, mainFlowCoordinator, crashlyticsLogger, analyticsFirebaseImpl2, userManager, hintManager);
        }
        // Auth is the only model here given both flow coordinators, login and main.
        if (Intrinsics.areEqual(cls, AuthViewModel.class)) {
            UserManager userManager2 = appContainer.userManager;
            LoginFlowCoordinator loginFlowCoordinator2 = appContainer.loginFlowCoordinator;
            MainFlowCoordinator mainFlowCoordinator2 = appContainer.mainFlowCoordinator;
            AnalyticsFirebaseImpl analyticsFirebaseImpl3 = appContainer.analytics;
            CrashlyticsLogger crashlyticsLogger2 = appContainer.logger;
            return new AuthViewModel(userManager2, loginFlowCoordinator2, mainFlowCoordinator2, crashlyticsLogger2, analyticsFirebaseImpl3);
        }
        // Settings takes the widest set: repository, user manager, main coordinator, billing
        // manager, analytics, time source and logger.
        if (Intrinsics.areEqual(cls, SettingsViewModel.class)) {
            Repository repository2 = appContainer.repository;
            UserManager userManager3 = appContainer.userManager;
            MainFlowCoordinator mainFlowCoordinator3 = appContainer.mainFlowCoordinator;
            RealBillingManagerV2 realBillingManagerV2 = appContainer.billingManager;
            AnalyticsFirebaseImpl analyticsFirebaseImpl4 = appContainer.analytics;
            TrueTime trueTime = appContainer.trueTime;
            CrashlyticsLogger crashlyticsLogger3 = appContainer.logger;
            // The same user manager fills two constructor parameters.
            return new SettingsViewModel(repository2, userManager3, userManager3, mainFlowCoordinator3, realBillingManagerV2, analyticsFirebaseImpl4, trueTime, crashlyticsLogger3);
        }
        if (Intrinsics.areEqual(cls, WebViewModel.class)) {
            MainFlowCoordinator mainFlowCoordinator4 = appContainer.mainFlowCoordinator;
            return new WebViewModel(mainFlowCoordinator4, appContainer.analytics);
        }
        if (Intrinsics.areEqual(cls, GardenViewModel.class)) {
            Repository repository3 = appContainer.repository;
            // Here the logger comes before analytics, the reverse of the plant and tag models
            // below.
            return new GardenViewModel(repository3, appContainer.mainFlowCoordinator, appContainer.userManager, appContainer.hintManager, appContainer.logger, appContainer.analytics);
        }
        if (Intrinsics.areEqual(cls, PlantViewModel.class)) {
            Repository repository4 = appContainer.repository;
            return new PlantViewModel(repository4, appContainer.userManager, appContainer.mainFlowCoordinator, appContainer.analytics, appContainer.logger);
        }
        if (Intrinsics.areEqual(cls, TagViewModel.class)) {
            Repository repository5 = appContainer.repository;
            // The tag model takes exactly the plant model's arguments, in the same order.
            return new TagViewModel(repository5, appContainer.userManager, appContainer.mainFlowCoordinator, appContainer.analytics, appContainer.logger);
        }
        if (Intrinsics.areEqual(cls, TagPageViewModel.class)) {
            Repository repository6 = appContainer.repository;
            UserManager userManager4 = appContainer.userManager;
            MainFlowCoordinator mainFlowCoordinator5 = appContainer.mainFlowCoordinator;
            // Only the tag page model also gets the image analyzer from the container.
            MLKitImageAnalyzer mLKitImageAnalyzer = appContainer.imageAnalyzer;
            AnalyticsFirebaseImpl analyticsFirebaseImpl5 = appContainer.analytics;
            CrashlyticsLogger crashlyticsLogger4 = appContainer.logger;
            return new TagPageViewModel(repository6, userManager4, mainFlowCoordinator5, mLKitImageAnalyzer, analyticsFirebaseImpl5, crashlyticsLogger4);
        }
        // The area model gets the same six dependencies as the main model but in a different
        // order: repository, user manager, coordinator, hint manager, logger, analytics.
        if (Intrinsics.areEqual(cls, AreaViewModel.class)) {
            Repository repository7 = appContainer.repository;
            UserManager userManager5 = appContainer.userManager;
            MainFlowCoordinator mainFlowCoordinator6 = appContainer.mainFlowCoordinator;
            HintManager hintManager2 = appContainer.hintManager;
            CrashlyticsLogger crashlyticsLogger5 = appContainer.logger;
            AnalyticsFirebaseImpl analyticsFirebaseImpl6 = appContainer.analytics;
            return new AreaViewModel(repository7, userManager5, mainFlowCoordinator6, hintManager2, crashlyticsLogger5, analyticsFirebaseImpl6);
        }
        // The event model takes the plant and tag models' arguments in the same order.
        if (Intrinsics.areEqual(cls, EventViewModel.class)) {
            Repository repository8 = appContainer.repository;
            UserManager userManager6 = appContainer.userManager;
            MainFlowCoordinator mainFlowCoordinator7 = appContainer.mainFlowCoordinator;
            AnalyticsFirebaseImpl analyticsFirebaseImpl7 = appContainer.analytics;
            CrashlyticsLogger crashlyticsLogger6 = appContainer.logger;
            return new EventViewModel(repository8, userManager6, mainFlowCoordinator7, analyticsFirebaseImpl7, crashlyticsLogger6);
        }
        // The image, camera, edit image and onboarding models need the main flow coordinator plus
        // at most one other container field.
        if (Intrinsics.areEqual(cls, ImageViewModel.class)) {
            MainFlowCoordinator mainFlowCoordinator8 = appContainer.mainFlowCoordinator;
            return new ImageViewModel(mainFlowCoordinator8);
        }
        if (Intrinsics.areEqual(cls, CameraViewModel.class)) {
            MainFlowCoordinator mainFlowCoordinator9 = appContainer.mainFlowCoordinator;
            return new CameraViewModel(mainFlowCoordinator9, appContainer.analytics);
        }
        if (Intrinsics.areEqual(cls, EditImageViewModel.class)) {
            MainFlowCoordinator mainFlowCoordinator10 = appContainer.mainFlowCoordinator;
            return new EditImageViewModel(mainFlowCoordinator10, appContainer.logger);
        }
        if (Intrinsics.areEqual(cls, OnboardingViewModel.class)) {
            MainFlowCoordinator mainFlowCoordinator11 = appContainer.mainFlowCoordinator;
            return new OnboardingViewModel(mainFlowCoordinator11, appContainer.analytics);
        }
        // Share is the last class tested, so any class not matched above reaches this check, and
        // the exception message names the requested class.
        if (!Intrinsics.areEqual(cls, ShareViewModel.class)) {
            throw new IllegalArgumentException("No ViewModel registered for " + cls);
        }
        MainFlowCoordinator mainFlowCoordinator12 = appContainer.mainFlowCoordinator;
        // The share model takes analytics alone.
        return new ShareViewModel(appContainer.analytics);
    }
}
