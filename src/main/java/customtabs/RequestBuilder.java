/*
 * Backs several unrelated builders and value objects with five untyped slots, whose meaning
 * depends on which constructor ran. Crash-report builders check required slots and throw listing
 * every missing field. The HTTP request builder validates url, method and body before Request
 * reads its slots. Target-change aggregation keeps per-target state and per-key bookkeeping in
 * maps. The instance-id token request gathers device and app parameters into a Bundle and chains
 * RPC result handling. reCAPTCHA token tasks are cached per key. Each method casts slots blindly,
 * so calling one on an instance built for another role fails with ClassCastException.
 */
package customtabs;

import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.activity.g_2;
import androidx.activity.result.i_2;

import actions.ActionContinuation;

import aidl.CustomTabsServiceInterface;

import app.FirebaseAppHolder;

import assertions.Assert;

import authtasks.TokenContinuation;

import callbacks.ServiceCallbackArgs;

import codes.CodeMapper;

import com.google.android.gms.common.api.internal.t_2;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.internal.firebase_auth_api.zzac;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;

import core.Target;

import counters.Counter;

import gmsclient.Callback;
import gmsclient.ConnectionOptions;
import gmsclient.ProviderHandle;
import gmsclient.ServiceHolder;
import gmsclient.ServiceStub;

import heartbeat.DefaultHeartbeatSource;
import heartbeat.HeartbeatSource;

import http.CacheControl;
import http.HeadersBuilder;
import http.HttpUrl;
import http.Request;

import httpmethod.ParamChecks;

import inject.LazyProvider;

import installations.InstallationToken;
import installations.InstallationsService;

import instanceid.CallbackExecutor;
import instanceid.DirectExecutor;
import instanceid.TokenCallback;
import instanceid.TokenSuccessListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import messaging.RpcClient;

import metadata.AppMetadata;

import model.Listener;
import model.ResourceKey;
import model.Snapshot;

import remote.TargetHolder;
import remote.TargetRegistry;
import remote.TargetState;

import report.Event;
import report.EventApp;
import report.EventDevice;
import report.EventLog;
import report.Frame;
import report.FrameList;
import report.ThreadFrames;
import report.ThreadState;

import rpc.InstanceIdRpc;

import rpcresult.RpcResponseContinuation;

import text.TextConcat;

import useragent.UserAgentSource;

import view.ChangeType;

// Shared holder for several builders and value objects; kind selects the role an instance plays.
public final class RequestBuilder implements t_2 {
    /**
     * Values set here: 0 session, 4 and 17 via the int constructor, 5 reCAPTCHA cache, 6 crash
     * event, 13 target changes, 17 HTTP request; toString treats 12 specially.
     */
    public int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object auxiliary;
    public Object extra;

    /**
     * marker is ignored; the event's fields are copied so buildEvent can recreate an equal Event,
     * with the timestamp in tertiary.
     */
    public RequestBuilder(Event event, int marker) {
        this.kind = 6;
        this.tertiary = event.timestamp;
        this.primary = event.type;
        this.secondary = event.app;
        this.auxiliary = event.device;
        this.extra = event.log;
    }

    public RequestBuilder(Event event) {
        this(event, 0);
    }

    /**
     * primary maps target id to TargetState, secondary maps key to listener, auxiliary maps key to
     * the set of target ids touching it, and tertiary is consulted for listen targets and key
     * sets.
     */
    public RequestBuilder(TargetHolder targetHolder) {
        this.kind = 13;
        this.primary = new HashMap();
        this.secondary = new HashMap();
        this.auxiliary = new HashMap();
        this.extra = new HashMap();
        this.tertiary = targetHolder;
    }

    /**
     * tertiary caches token Tasks by key for fetchRecaptchaToken; auxiliary is the FirebaseAuth
     * used to fetch new ones.
     */
    public RequestBuilder(FirebaseAppHolder firebaseAppHolder, FirebaseAuth firebaseAuth) {
        this.kind = 5;
        Counter counter = new Counter(14);
        this.tertiary = new HashMap();
        this.secondary = firebaseAppHolder;
        this.auxiliary = firebaseAuth;
        this.extra = counter;
    }

    public RequestBuilder(CustomTabsServiceInterface service, SessionCallback sessionCallback, ComponentName componentName) {
        this.kind = 0;
        this.tertiary = new Object();
        this.primary = service;
        this.secondary = sessionCallback;
        this.auxiliary = componentName;
        this.extra = null;
    }

    /**
     * Only kinds 4 and 17 initialise anything; 17 defaults the method to GET with no tags and an
     * empty header builder, and every other kind leaves all slots null.
     */
    public RequestBuilder(int kind) {
        this.kind = kind;
        if (kind != 4) {
            if (kind != 17) {
                return;
            }
            this.extra = Collections.emptyMap();
            this.primary = "GET";
            this.secondary = new HeadersBuilder();
            return;
        }
        this.tertiary = null;
        this.primary = null;
        this.secondary = null;
        this.auxiliary = null;
        this.extra = null;
    }

    public RequestBuilder(Object tertiary, Object primary, Object secondary, Object auxiliary, Object extra, int kind) {
        this.kind = kind;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
        this.auxiliary = auxiliary;
        this.extra = extra;
    }

    /**
     * Timestamp, type, app and device are required, while the log in extra may be null. With
     * timestamp and type missing, the message reads "Missing required properties: timestamp type".
     */
    public final Event buildEvent() {
        String str = this.tertiary == null ? " timestamp" : "";
        if (this.primary == null) {
            str = str.concat(" type");
        }
        if (this.secondary == null) {
            str = g_2.y(str, " app");
        }
        if (this.auxiliary == null) {
            str = g_2.y(str, " device");
        }
        if (str.isEmpty()) {
            return new Event((Long) this.tertiary, (String) this.primary, (EventApp) this.secondary, (EventDevice) this.auxiliary, (EventLog) this.extra);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * tertiary (type), secondary (frames) and extra (overflowCount) are required; primary and
     * auxiliary may stay null.
     */
    public final ThreadFrames buildFrames() {
        String str = this.tertiary == null ? " type" : "";
        if (this.secondary == null) {
            str = str.concat(" frames");
        }
        if (this.extra == null) {
            str = g_2.y(str, " overflowCount");
        }
        if (str.isEmpty()) {
            return new ThreadFrames((String) this.tertiary, (String) this.primary, (FrameList) this.secondary, (ThreadState) this.auxiliary, (Integer) this.extra);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * pc, symbol, offset and importance are required; secondary may be null.
     */
    public final Frame buildFrame() {
        String str;
        if (this.tertiary == null) {
            str = " pc";
        } else {
            str = "";
        }
        if (this.primary == null) {
            str = str.concat(" symbol");
        }
        if (this.auxiliary == null) {
            str = g_2.y(str, " offset");
        }
        if (this.extra == null) {
            str = g_2.y(str, " importance");
        }
        if (str.isEmpty()) {
            return new Frame((Long) this.tertiary, (String) this.primary, (String) this.secondary, (Long) this.auxiliary, (Integer) this.extra);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * The callback wraps the provider handle, atomic reference and completion source, so the
     * remote reply can complete the caller's task. The parcel is written as callback, options,
     * then null, and the remote side reads them in that order before transaction code 2 is issued.
     */
    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        ProviderHandle providerHandle = (ProviderHandle) this.tertiary;
        AtomicReference atomicReference = (AtomicReference) this.primary;
        g_2.z(this.secondary);
        ConnectionOptions connectionOptions = (ConnectionOptions) this.auxiliary;
        g_2.z(this.extra);
        ServiceHolder serviceHolder = (ServiceHolder) obj;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        Callback callback = new Callback(providerHandle, atomicReference, taskCompletionSource);
        zaa serviceStub = (ServiceStub) serviceHolder.getService();
        Parcel a = serviceStub.zaa();
        zac.zae(a, callback);
        zac.zad(a, connectionOptions);
        zac.zae(a, null);
        serviceStub.zac(2, a);
    }

    /**
     * Starts a builder from an existing request. Non-empty tags go into a new LinkedHashMap, so
     * later edits do not touch the source request's map, and headers come from a fresh builder.
     */
    public RequestBuilder(Request request) {
        this.kind = 17;
        this.extra = Collections.emptyMap();
        this.tertiary = request.url;
        this.primary = request.method;
        this.auxiliary = request.body;
        Map map = request.tags;
        this.extra = map.isEmpty() ? Collections.emptyMap() : new LinkedHashMap(map);
        this.secondary = request.headers.newBuilder();
    }

    /**
     * Only the url is checked here; the method already defaults to GET and must pass setMethod's
     * checks when changed.
     */
    public final Request build() {
        if (this.tertiary == null) {
            throw new IllegalStateException("url == null");
        }
        return new Request(this);
    }

    /**
     * Slots are read as instance id, app id, sender, scope and result callback. The sender fills
     * both "sender" and "subtype". The bundle goes out through the RPC client,
     * RpcResponseContinuation interprets the reply, the instance's executor runs the follow-up
     * task, and the listener delivers success to the callback.
     */
    public final Task getToken() {
        FirebaseInstanceId firebaseInstanceId = (FirebaseInstanceId) this.tertiary;
        String str = (String) this.primary;
        String str2 = (String) this.secondary;
        String str3 = (String) this.auxiliary;
        TokenCallback tokenCallback = (TokenCallback) this.extra;
        InstanceIdRpc rpc = firebaseInstanceId.d;
        Bundle bundle = new Bundle();
        bundle.putString("scope", str3);
        bundle.putString("sender", str2);
        bundle.putString("subtype", str2);
        bundle.putString("appid", str);
        FirebaseAppHolder app = (FirebaseAppHolder) rpc.app;
        app.checkNotDeleted();
        bundle.putString("gmp_app_id", app.options.applicationId);
        AppMetadata metadata = (AppMetadata) rpc.metadata;
        int gmsVersion;
        // The GMS version code is cached under the metadata lock. If the package is not found it
        // stays 0, so the lookup is retried on the next call.
        synchronized (metadata) {
            if (metadata.gmsVersionCode == 0) {
                PackageInfo info = metadata.getPackageInfo("com.google.android.gms");
                if (info != null) {
                    metadata.gmsVersionCode = info.versionCode;
                }
            }
            gmsVersion = metadata.gmsVersionCode;
        }
        bundle.putString("gmsv", Integer.toString(gmsVersion));
        bundle.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
        bundle.putString("app_ver", ((AppMetadata) rpc.metadata).getAppVersionCode());
        AppMetadata versionMetadata = (AppMetadata) rpc.metadata;
        String appVersionName;
        // The version name is loaded at most once per metadata object, under its lock, and reused
        // afterwards.
        synchronized (versionMetadata) {
            if ((String) versionMetadata.versionName == null) {
                versionMetadata.loadVersionInfo();
            }
            appVersionName = (String) versionMetadata.versionName;
        }
        bundle.putString("app_ver_name", appVersionName);
        FirebaseAppHolder namedApp = (FirebaseAppHolder) rpc.app;
        namedApp.checkNotDeleted();
        String appName = namedApp.name;
        // If SHA-1 is unavailable, the placeholder is sent instead of a digest of the app name.
        String appNameHash = "[HASH-ERROR]";
        try {
            appNameHash = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(appName.getBytes()), 11);
        } catch (NoSuchAlgorithmException unused) {
        }
        bundle.putString("firebase-app-name-hash", appNameHash);
        // Blocks this thread until the installations token arrives; failure or an empty token only
        // logs, and the request is sent without the auth entry.
        try {
            String authToken = ((InstallationToken) Tasks.await(((InstallationsService) rpc.installations).getToken())).token;
            if (!TextUtils.isEmpty(authToken)) {
                bundle.putString("Goog-Firebase-Installations-Auth", authToken);
            } else {
                Log.w("FirebaseInstanceId", "FIS auth token is empty");
            }
        } catch (ExecutionException | InterruptedException e) {
            Log.e("FirebaseInstanceId", "Failed to get FIS auth token", e);
        }
        bundle.putString("cliv", "fiid-21.1.0");
        HeartbeatSource heartbeatSource = (HeartbeatSource) ((LazyProvider) rpc.heartbeatProvider).get();
        UserAgentSource userAgentSource = (UserAgentSource) ((LazyProvider) rpc.userAgentProvider).get();
        // The client log type and user agent are added only when both providers supply a source
        // and the heartbeat code is not 1.
        if (heartbeatSource != null && userAgentSource != null) {
            int heartbeatCode = ((DefaultHeartbeatSource) heartbeatSource).getHeartbeatCode();
            if (heartbeatCode != 1) {
                bundle.putString("Firebase-Client-Log-Type", Integer.toString(CodeMapper.toCode(heartbeatCode)));
                bundle.putString("Firebase-Client", userAgentSource.getUserAgent());
            }
        }
        return ((RpcClient) rpc.rpc).send(bundle).continueWith(DirectExecutor.INSTANCE, new RpcResponseContinuation(rpc))
                .onSuccessTask(firebaseInstanceId.a, new ServiceCallbackArgs(firebaseInstanceId, str2, str3, str, 29, 0))
                .addOnSuccessListener(CallbackExecutor.INSTANCE, new TokenSuccessListener(firebaseInstanceId, tokenCallback));
    }

    /**
     * A null url is rejected at once rather than at build time.
     */
    public final void setUrl(HttpUrl httpUrl) {
        if (httpUrl != null) {
            this.tertiary = httpUrl;
            return;
        }
        throw new NullPointerException("url == null");
    }

    /**
     * The method must be non-empty, a body is refused when ParamChecks does not permit one, and
     * POST, PUT, PATCH, PROPPATCH and REPORT require one. For example ("POST", null) throws
     * "method POST must have a request body.", while ("GET", null) stores GET with no body.
     */
    public final void setMethod(i_2 requestBody, String str) {
        if (str == null) {
            throw new NullPointerException("method == null");
        } else if (str.length() != 0) {
            if (requestBody != null && !ParamChecks.permitsRequestBody(str)) {
                throw new IllegalArgumentException(TextConcat.join("method ", str, " must not have a request body."));
            } else if (requestBody != null || (!str.equals("POST") && !str.equals("PUT") && !str.equals("PATCH") && !str.equals("PROPPATCH") && !str.equals("REPORT"))) {
                this.primary = str;
                this.auxiliary = requestBody;
            } else {
                throw new IllegalArgumentException(TextConcat.join("method ", str, " must have a request body."));
            }
        } else {
            throw new IllegalArgumentException("method.length() == 0");
        }
    }

    /**
     * An empty cache-control string removes the header instead of sending an empty value.
     */
    public final void setCacheControl(CacheControl cacheControl) {
        String cacheControl2 = cacheControl.toString();
        if (cacheControl2.isEmpty()) {
            removeHeader("Cache-Control");
        } else {
            ((HeadersBuilder) this.secondary).set("Cache-Control", cacheControl2);
        }
    }

    public final void removeHeader(String str) {
        ((HeadersBuilder) this.secondary).removeAll(str);
    }

    @Override
    public final String toString() {
        // Only kind 12 prints its slots as a RemoteEvent; every other kind falls back to
        // Object.toString.
        int i5 = this.kind;
        if (i5 != 12) {
            return super.toString();
        }
        return "RemoteEvent{snapshotVersion=" + ((Snapshot) this.tertiary) + ", targetChanges=" + ((Map) this.primary) + ", targetMismatches=" + ((Map) this.secondary) + ", documentUpdates=" + ((Map) this.auxiliary) + ", resolvedLimboDocuments=" + ((Set) this.extra) + '}';
    }

    /**
     * Get-or-create, so callers always receive a TargetState that is stored in primary.
     */
    public final TargetState getTargetState(int targetId) {
        TargetState targetState = (TargetState) ((Map) this.primary).get(targetId);
        if (targetState == null) {
            TargetState targetState2 = new TargetState();
            ((Map) this.primary).put(targetId, targetState2);
            return targetState2;
        }
        return targetState;
    }

    public final boolean hasTarget(int i5) {
        return getTarget(i5) != null;
    }

    /**
     * A target with pending responses is withheld. For example, a state with pendingResponses 2
     * returns null, while a missing state or one with 0 falls through to listenTargets.
     */
    public final Target getTarget(int i5) {
        TargetState targetState = (TargetState) ((Map) this.primary).get(i5);
        if (targetState == null || targetState.pendingResponses == 0) {
            return (Target) ((TargetRegistry) this.tertiary).listenTargets.get(Integer.valueOf(i5));
        }
        return null;
    }

    /**
     * Changes for inactive targets are dropped. A key the target currently holds is marked
     * REMOVED; otherwise any pending status for it is cleared. Both paths flag the state as
     * pending, and the target id is added to the key's set in auxiliary.
     */
    public final void updateTarget(int i5, ResourceKey resourceKey, Listener listener) {
        if (!hasTarget(i5)) {
            return;
        }
        TargetState targetState = getTargetState(i5);
        if (((TargetRegistry) this.tertiary).keySource.getKeysForTarget(i5).contains(resourceKey)) {
            targetState.resourcePending = true;
            targetState.resourceStatus.put(resourceKey, ChangeType.REMOVED);
        } else {
            targetState.resourcePending = true;
            targetState.resourceStatus.remove(resourceKey);
        }
        Set<Integer> set2 = (Set) ((Map) this.auxiliary).get(resourceKey);
        if (set2 == null) {
            set2 = new HashSet();
            ((Map) this.auxiliary).put(resourceKey, set2);
        }
        set2.add(i5);
        // A null listener leaves any listener already recorded for this key in place.
        if (listener != null) {
            ((Map) this.secondary).put(resourceKey, listener);
        }
    }

    /**
     * Only a target with state and zero pending responses may be reset. Its state is replaced by a
     * new one, then every key the target currently holds is replayed through updateTarget.
     */
    public final void resetTarget(int i5) {
        boolean z = false;
        if (((Map) this.primary).get(i5) != null && ((TargetState) ((Map) this.primary).get(i5)).pendingResponses == 0) {
            z = true;
        }
        Assert.checkState(z, "Should only reset active targets");
        ((Map) this.primary).put(i5, new TargetState());
        Iterator it = ((TargetRegistry) this.tertiary).keySource.getKeysForTarget(i5).iterator();
        while (it.hasNext()) {
            updateTarget(i5, (ResourceKey) it.next(), null);
        }
    }

    /**
     * Blank keys become "*". A cached task is reused unless bool forces a refresh. A new fetch
     * goes through TokenContinuation with the resolved key, and every result is finally passed
     * through ActionContinuation with the requested action.
     */
    public final Task fetchRecaptchaToken(String str, Boolean bool, RecaptchaAction recaptchaAction) {
        boolean isBlank = zzac.zzd(str);
        String str2 = "*";
        if (isBlank) {
            str = "*";
        }
        Task task = (Task) ((Map) this.tertiary).get(str);
        if (bool.booleanValue() || task == null) {
            if (!zzac.zzd(str)) {
                str2 = str;
            }
            if (bool.booleanValue() || (task = (Task) ((Map) this.tertiary).get(str2)) == null) {
                FirebaseAuth firebaseAuth = (FirebaseAuth) this.auxiliary;
                String str3 = firebaseAuth.i;
                task = firebaseAuth.e.zzm(str3, "RECAPTCHA_ENTERPRISE").continueWithTask(new TokenContinuation(this, str2, 24));
            }
        }
        return task.continueWithTask(new ActionContinuation(25, recaptchaAction));
    }
}
