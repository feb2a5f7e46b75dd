/*
 * Packs several unrelated background jobs into one Callable, chosen by the kind passed at
 * construction, with target and argument cast to whatever that job needs. call dispatches on kind:
 * kinds 0, 4 and 6 go through runTask, and 5 and 7 go through crashReportTask, which returns a
 * Play services Task. Kinds 1, 2 and 3 run inline as a background loader, a measurement app-data
 * read and a consent-gated app-instance-id lookup, and any other kind, such as the 8 set by the
 * recognizer constructor, runs a text-recognition pass. Because every cast follows the kind, a
 * target or argument of the wrong type fails with ClassCastException only when call runs.
 */
package app.concurrency;

import android.os.Binder;
import android.util.Log;

import androidx.core.os.OperationCanceledException;

import app.capture.CaptureController;

import com.google.android.gms.internal.mlkit_vision_common.zzlx;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.internal.MobileVisionBase;
import com.google.mlkit.vision.text.internal.TextRecognizerImpl;

import continuations.ForwardingContinuation;

import crashlytics.CachedReportAction;
import crashlytics.CrashController;
import crashlytics.ReportSender;

import filters.ReportFileFilter;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import loading.BackgroundLoadTask;

import measurement.AppMetadata;
import measurement.ConsentSettings;
import measurement.ConsentType;
import measurement.MeasurementManager;
import measurement.MeasurementServiceImpl;
import measurement.MeasurementStore;

import recognition.RecognizedText;

import reports.ReportRequest;

import storage.FileStore;
import storage.ReportPersistence;

import app.util.AbstractBarcodeWriter;

import vision.VisionInput;

// The kind selects which of the bundled tasks this callable runs.
public final class TaskCallable implements Callable {
    public final int kind;
    public final Object target;
    public Object argument;

    public TaskCallable(int i, Object target, Object argument) {
        this.kind = i;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 5 treats argument as a Boolean choice: false deletes the cached report files and
     * resolves unsentReportsHandled, while true resolves the collection-enabled task and chains
     * pendingTask on the crash worker's executor. Every other kind sends argument as a
     * ReportRequest through ReportSender.
     */
    public final Task crashReportTask() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 5:
                {
                    Task task;
                    // Unboxing means a null argument throws NullPointerException here.
                    if (!(Boolean) argument) {
                        // Levels 2 and 3 in these checks are Log.VERBOSE and Log.DEBUG, so each
                        // message is logged only when that tag allows the level.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                        }
                        CachedReportAction action = (CachedReportAction) target;
                        CrashController controller = (CrashController) action.controller;
                        ReportFileFilter filter = CrashController.reportFileFilter;
                        // Only root-directory files accepted by reportFileFilter are deleted,
                        // whereas the three report directories below are emptied in full.
                        for (File file : (List<File>) FileStore.safeList(((File) controller.fileLocations.rootDirectory).listFiles(filter))) {
                            file.delete();
                        }
                        FileStore store = ((ReportPersistence) ((CrashController) action.controller).sessionReporter.reportStore).fileStore;
                        ReportPersistence.deleteAll(FileStore.safeList(((File) store.reportsDir).listFiles()));
                        ReportPersistence.deleteAll(FileStore.safeList(((File) store.priorityReportsDir).listFiles()));
                        ReportPersistence.deleteAll(FileStore.safeList(((File) store.nativeReportsDir).listFiles()));
                        ((CrashController) action.controller).unsentReportsHandled.trySetResult(null);
                        task = Tasks.forResult(null);
                    } else {
                        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                            Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                        }
                        boolean booleanValue = (Boolean) argument;
                        CachedReportAction action = (CachedReportAction) target;
                        CaptureController arbiter = ((CrashController) action.controller).collectionArbiter;
                        if (!booleanValue) {
                            throw new IllegalStateException("An invalid data collection token was used.");
                        }
                        ((TaskCompletionSource) arbiter.collectionEnabledTask).trySetResult(null);
                        Executor executor = (Executor) ((CrashController) action.controller).worker.executor;
                        // If pendingTask fails, the continuation is skipped and the returned task
                        // fails as well.
                        task = ((Task) action.pendingTask).onSuccessTask(executor, new ForwardingContinuation(this, executor, 29));
                    }
                    return task;
                }
            default:
                return ReportSender.send((ReportSender) target, (ReportRequest) argument);
        }
    }

    /**
     * Kinds 0 and 4 run argument as a Runnable; any other kind, which call reaches only with kind
     * 6, processes the session named by argument on the CrashController held in target.
     */
    public final void runTask() {
        switch (this.kind) {
            case 0:
                ((Runnable) this.argument).run();
                return;
            case 4:
                ((Runnable) this.argument).run();
                return;
            default:
                CrashController.processSession((CrashController) this.target, (String) this.argument);
                return;
        }
    }

    @Override
    public final Object call() throws MlKitException {
        int kind = this.kind;
        Object target = this.target;
        String appInstanceId = null;
        switch (kind) {
            case 0:
                runTask();
                return null;
            case 1:
                {
                    BackgroundLoadTask loadTask = (BackgroundLoadTask) target;
                    loadTask.taskInvoked.set(true);
                    Object result = null;
                    try {
                        // 10 is Process.THREAD_PRIORITY_BACKGROUND, set before the load starts.
                        android.os.Process.setThreadPriority(10);
                        try {
                            result = loadTask.loader.loadInBackground();
                        } catch (OperationCanceledException e) {
                            // A cancellation is swallowed only when the task was already marked
                            // cancelled, which leaves result null. Otherwise the exception
                            // propagates and the handler below marks the task cancelled.
                            if (!loadTask.cancelled.get()) {
                                throw e;
                            }
                        }
                        // Pushes any Binder commands queued on this thread to the kernel driver
                        // before the result is posted.
                        Binder.flushPendingCommands();
                    } catch (Throwable e) {
                        // Any failure marks the task cancelled before it is rethrown, so a later
                        // check of cancelled sees it.
                        loadTask.cancelled.set(true);
                        throw e;
                    } finally {
                        // The result is posted on every path; it is null after a failure.
                        loadTask.postResult(result);
                    }
                    return result;
                }
            case 2:
                {
                    MeasurementServiceImpl service = (MeasurementServiceImpl) target;
                    // The thread and initialization checks run before the app data keyed by
                    // argument is read.
                    service.manager.checkOnWorkerThread();
                    MeasurementStore store = service.manager.store;
                    MeasurementManager.checkInitialized(store);
                    return store.readAppData((String) this.argument);
                }
            case 3:
                {
                    MeasurementManager manager = (MeasurementManager) target;
                    String appId = ((AppMetadata) this.argument).appId;
                    AbstractBarcodeWriter.checkNotNull(appId);
                    ConsentSettings settings = manager.getConsentSettings(appId);
                    ConsentType analyticsStorage = ConsentType.ANALYTICS_STORAGE;
                    // Both the stored consent for appId and the consent string carried by the
                    // metadata must grant analytics storage. If either one denies it, the method
                    // returns null and only logs a debug line.
                    if (settings.isGranted(analyticsStorage)
                            && ConsentSettings.fromString(100, ((AppMetadata) this.argument).consentSettings).isGranted(analyticsStorage)) {
                        appInstanceId = manager.loadAppInfo((AppMetadata) this.argument).getAppInstanceId();
                    } else {
                        manager.getLogger().debug.log("Analytics storage consent denied. Returning null app instance id");
                    }
                    return appInstanceId;
                }
            case 4:
                runTask();
                return null;
            case 5:
            case 7:
                return crashReportTask();
            case 6:
                runTask();
                return null;
            default:
                {
                    MobileVisionBase recognizer = (MobileVisionBase) this.argument;
                    VisionInput input = (VisionInput) target;
                    zzlx traceScope = zzlx.zze("detectorTaskWithResource#run");
                    traceScope.zzb();
                    RecognizedText result;
                    try {
                        result = recognizer.b.w(input);
                    } catch (Throwable e) {
                        // The trace scope is closed on the failure path too. A failure while
                        // closing is attached as suppressed, so the recognition error is the one
                        // that is thrown.
                        try {
                            traceScope.close();
                        } catch (Throwable closeError) {
                            e.addSuppressed(closeError);
                        }
                        throw e;
                    }
                    traceScope.close();
                    return result;
                }
        }
    }

    /**
     * Kind 8 reaches the default branch of call, with the recognizer in argument and the input in
     * target.
     */
    public TaskCallable(TextRecognizerImpl recognizer, VisionInput input) {
        this.kind = 8;
        this.argument = recognizer;
        this.target = input;
    }

    /**
     * Only target is set, so argument stays null for kind 1.
     */
    public TaskCallable(BackgroundLoadTask loadTask) {
        this.kind = 1;
        this.target = loadTask;
    }
}
