/*
 * Packs one deferred action into a Runnable: caseId picks the branch in run(), and target, value
 * and extra are that branch's three arguments, cast to the types the branch expects. A caller
 * builds it and hands it to a Handler or Executor, and run() then does the work on that thread.
 * Branches cover player format and analytics updates, CameraX recorder, encoder and surface
 * handling, emoji font loading, fragment transitions, plugin calls and HTTP callback delivery. If
 * caseId and the argument types do not match, the casts in run() throw ClassCastException only
 * when the task runs, not when it is built.
 */
package app.media.codec;

import analytics.AnalyticsCollector;
import analytics.EventTime;
import analytics.ListenerInvocation;

import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.camera2.internal.compat.CaptureCallbackExecutorWrapper;
import androidx.camera.core.ImageProcessor;
import androidx.camera.core.Logger;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.impl.utils.Threads;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.InternalImageProcessor;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.video.EncoderConfigureCallback;
import androidx.camera.video.EncoderConfigureStep;
import androidx.camera.video.Recorder;
import androidx.camera.video.RecorderFutureCallback;
import androidx.camera.video.RecorderSurfaceListener;
import androidx.camera.video.SessionCompleterResolver;
import androidx.camera.video.SurfaceNotInUseListener;
import androidx.camera.video.VideoEncoderSession;
import androidx.camera.video.VideoEncoderSessionStates;
import androidx.camera.video.internal.AudioBufferProvider;
import androidx.camera.video.internal.VideoOutputSpec;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.audio.AudioStreamOwner;
import androidx.camera.video.internal.compat.quirk.DeviceQuirks;
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk;
import androidx.camera.video.internal.encoder.EncodeException;
import androidx.camera.video.internal.encoder.EncoderCallback;
import androidx.camera.video.internal.encoder.EncoderCallbackTask;
import androidx.camera.video.internal.encoder.EncoderFactory;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.camera.video.internal.encoder.MediaCodecCallback;
import androidx.camera.video.internal.encoder.SurfaceInput;
import androidx.camera.view.SurfaceRequestCallback;
import androidx.camera.view.SurfaceViewImplementation;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Preconditions;
import androidx.emoji2.text.BackgroundDefaultLoader;
import androidx.emoji2.text.BackgroundLoaderCallback;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestMetadataLoader;
import androidx.fragment.app.B0_2;
import androidx.fragment.app.G0_2;
import androidx.fragment.app.u0_2;
import androidx.fragment.app.z0_2;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.internal.measurement.c0_2;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixrevan.idensic.mobile.sdk.plugin.MethodCallHandler$buildSdk$stateHandler$1;
import com.ixrevan.idensic.mobile.sdk.plugin.MethodCallHandler;
import com.ixrevan.idensic.mobile.sdk.plugin.bridge.SNSPluginRemoteMethodBridge;
import com.ixrevan.sns.core.data.model.SNSSDKState;
import com.ixrevan.sns.internal.core.presentation.camera.CameraX;

import concurrent.Completer;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import media.Format;

import okhttp3.Response;

import player.DecoderReuseEvaluation;
import player.DrmEventDispatcher;
import player.DrmSessionEventListener;
import player.MediaPeriodQueue;
import player.MediaPeriodQueueTracker;
import player.MediaSourceEventForwarder;
import player.Player;
import player.PlayerCore;

import plugin.AnalyticsPlugin;

import source.PeriodKey;

import states.StateOrdinal;

import timeline.PeriodInfo;

/**
 * Immutable: all four fields are final and are set once by a constructor.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run(). Values 0 to 28 have their own cases, and any other value,
     * negative ones included, runs the default branch.
     */
    public final int caseId;
    /**
     * The three argument slots have no fixed type; their meaning depends on caseId. For example,
     * case 2 reads a Recorder, a SurfaceRequest and a Timebase from them.
     */
    public final Object target;
    public final Object value;
    public final Object extra;

    /**
     * Builds the caseId 8 task. run() later wraps message and error in an EncodeException and
     * passes it to the callback's l method.
     */
    public DispatchRunnable(EncoderCallback callback, int code, String message, Throwable error) {
        this.caseId = 8;
        this.target = callback;
        this.value = message;
        this.extra = error;
    }

    /**
     * General form. The caller must pass objects of the types that the chosen case casts to, in
     * the order target, value, extra, with caseId last.
     */
    public DispatchRunnable(Object target, Object value, Object extra, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.value = value;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case reads only its own fields. Most cases end with break, while cases 3, 12 and 23
        // can leave through return.
        switch (this.caseId) {
            // Records a new video format on the player and reports it to analytics as event id
            // 1017, using one event time for both the send and the listener invocation.
            case 0:
                EventPoster2 eventPoster = (EventPoster2) this.target;
                // getClass() throws NullPointerException on a null target before host.videoFormat is
                // changed.
                eventPoster.getClass();
                PlayerCore host = eventPoster.eventSource.player;
                Format format = (Format) this.value;
                host.videoFormat = format;
                AnalyticsCollector analytics = host.analyticsCollector;
                EventTime eventTime = analytics.currentEventTime();
                analytics.sendEvent(eventTime, 1017, new ListenerInvocation(eventTime, format, (DecoderReuseEvaluation) this.extra, 20));
                break;
            // Logs that a capture request listener finished, then removes its future from the list
            // in monitor.b. If the future is not in the list, List.remove leaves the list
            // unchanged.
            case 1:
                C.j monitor = (C.j) this.target;
                monitor.getClass();
                StringBuilder sb = new StringBuilder("RequestListener ");
                sb.append((CaptureCallbackExecutorWrapper) this.value);
                sb.append(" done ");
                sb.append(monitor);
                Log.d("RequestMonitor", sb.toString());
                ((List) monitor.b).remove((ListenableFuture) this.extra);
                break;
            // Replaces the recorder's surface request. An older request that was never serviced is
            // first told that no surface will come, so its requester is not left waiting.
            case 2:
                Recorder recorder = (Recorder) this.target;
                SurfaceRequest surfaceRequest = recorder.latestSurfaceRequest;
                // The null check covers the case where no earlier request exists.
                if (surfaceRequest != null && !surfaceRequest.isServiced()) {
                    recorder.latestSurfaceRequest.willNotProvideSurface();
                }
                SurfaceRequest surfaceRequest2 = (SurfaceRequest) this.value;
                recorder.latestSurfaceRequest = surfaceRequest2;
                Timebase timebase = (Timebase) this.extra;
                // Request and timebase are both stored before configureInternal() runs with them.
                recorder.videoSourceTimebase = timebase;
                recorder.configureInternal(surfaceRequest2, timebase, true);
                break;
            // Handles a surface request that reaches the recorder. An unserviced request gets a
            // new VideoEncoderSession unless the current session already holds it; otherwise only
            // a warning is logged.
            case 3:
                RecorderSurfaceListener surfaceListener = (RecorderSurfaceListener) this.target;
                surfaceListener.getClass();
                SurfaceRequest surfaceRequest3 = (SurfaceRequest) this.value;
                boolean serviced = surfaceRequest3.isServiced();
                Recorder recorder2 = (Recorder) surfaceListener.recorder;
                if (!serviced) {
                    VideoEncoderSession session = recorder2.videoEncoderSession;
                    // StateOrdinal maps the session state to an ordinal, and only ordinals 0 to 4
                    // are accepted; any other ordinal throws IllegalStateException. Example:
                    // ordinal 3, with session.surfaceRequest equal to this request and no
                    // persistent recording, keeps the session and falls through to the warning.
                    int sessionState = StateOrdinal.of(session.state);
                    if (sessionState != 0 && sessionState != 1 && sessionState != 2 && sessionState != 3 && sessionState != 4) {
                        throw new IllegalStateException("State " + VideoEncoderSessionStates.name(session.state) + " is not handled");
                    }
                    // The current session is kept when it already holds this request
                    boolean keepSession = (sessionState == 1 || sessionState == 3) && session.surfaceRequest == surfaceRequest3 && !recorder2.isPersistentRecordingInProgress();
                    // When a new session is built, it replaces recorder2.videoEncoderSession even if
                    // configure fails. The failure still reaches the callback on executor.
                    if (!keepSession) {
                        // The new session gets the recorder's factory, its sequential executor and
                        // its general executor. The same sequential executor later receives the
                        // configure result.
                        Executor executor = recorder2.sequentialExecutor;
                        VideoEncoderSession newSession = new VideoEncoderSession(recorder2.videoEncoderFactory, executor, recorder2.executor);
                        EncoderFactory encoderFactory = (EncoderFactory) Recorder.k(recorder2.C);
                        VideoOutputSpec outputSpec = recorder2.videoOutputSpec;
                        ListenableFuture configureFuture;
                        // A freshly built session is expected at ordinal 0. Any other state yields
                        // an already failed future instead of running configuration.
                        if (StateOrdinal.of(newSession.state) != 0) {
                            configureFuture = Futures.immediateFailedFuture(new IllegalStateException("configure() shouldn't be called in ".concat(VideoEncoderSessionStates.name(newSession.state))));
                        } else {
                            // The state and the request are set before the futures are built, so
                            // every step below sees a session already bound to surfaceRequest3.
                            newSession.state = 2;
                            newSession.surfaceRequest = surfaceRequest3;
                            Logger.d("VideoEncoderSession", "Create VideoEncoderSession: " + newSession);
                            // The released and ready-to-release futures come from
                            // SessionCompleterResolver, built with argument 0 and argument 1
                            // respectively.
                            newSession.releasedFuture = CallbackToFutureAdapter.getFuture(new SessionCompleterResolver(newSession, 0));
                            newSession.readyToReleaseFuture = CallbackToFutureAdapter.getFuture(new SessionCompleterResolver(newSession, 1));
                            // Configuration uses the timebase in extra, the recorder's output spec
                            // and the encoder factory taken from Recorder.k(recorder2.C).
                            ListenableFuture configureTask = CallbackToFutureAdapter.getFuture(new EncoderConfigureStep(newSession, surfaceRequest3, (Timebase) this.extra, outputSpec, encoderFactory));
                            // The session's own callback watches the raw configure task on the
                            // session's sequential executor.
                            Futures.addCallback(configureTask, new EncoderConfigureCallback(19, newSession), newSession.sequentialExecutor);
                            // Callers receive a wrapper, so cancelling the wrapper does not cancel
                            // the underlying configure task.
                            configureFuture = Futures.nonCancellationPropagating(configureTask);
                        }
                        recorder2.videoEncoderSession = newSession;
                        // The recorder's callback gets the outcome on the sequential executor,
                        // together with the listener, the new session and the flag false.
                        Futures.addCallback(configureFuture, new RecorderFutureCallback(19, surfaceListener, newSession, false), executor);
                        // Returning here skips the warning, which only the ignored-request paths
                        // reach.
                        return;
                    }
                }
                // Reached when the request was already serviced or when the current session was
                // kept.
                Logger.w("Recorder", "Ignore the SurfaceRequest " + surfaceRequest3 + " isServiced: " + surfaceRequest3.isServiced() + " VideoEncoderSession: " + recorder2.videoEncoderSession + " has been configured with a persistent in-progress recording.");
                break;
            // Cancels a surface update. Off the main thread, checkState throws
            // IllegalStateException before the flag or the builder is changed.
            case 4:
                Preconditions.checkState(Threads.isMainThread(), "Surface update cancellation should only occur on main thread.");
                ((AtomicBoolean) this.target).set(true);
                ((SessionConfig.Builder) this.value).removeCameraCaptureCallback((CameraCaptureCallback) this.extra);
                break;
            // Registers the audio callback and its executor only while the source is at ordinal 0.
            // Ordinals 1 and 2 throw AssertionError, and any other ordinal leaves the source
            // unchanged.
            case 5:
                AudioSource audioSource = (AudioSource) this.target;
                int audioState = StateOrdinal.of(audioSource.state);
                if (audioState != 0) {
                    if (audioState == 1 || audioState == 2) {
                        throw new AssertionError("The audio recording callback must be registered before the audio source is started.");
                    }
                } else {
                    audioSource.j = (Executor) this.value;
                    audioSource.k = (RecorderFutureCallback) this.extra;
                }
                break;
            // Passes the buffer provider and its executor on to the stream owner's g component.
            case 6:
                ((AudioStreamOwner) this.target).g.a((AudioBufferProvider) this.value, (Executor) this.extra);
                break;
            // Loads emoji metadata in the background. The default font config is created from
            // loader.context, its loader receives threadPoolExecutor under that loader's lock, and
            // loading then starts with a callback that wraps loadCallback and the pool.
            case 7:
                BackgroundDefaultLoader loader = (BackgroundDefaultLoader) this.target;
                EmojiCompat.MetadataRepoLoaderCallback loadCallback = (EmojiCompat.MetadataRepoLoaderCallback) this.value;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.extra;
                loader.getClass();
                try {
                    EmojiCompat.Config fontConfig = DefaultEmojiCompatConfig.create(loader.context);
                    // On a device without a font provider the config is null. The exception thrown
                    // here goes to the catch below like any other failure.
                    if (fontConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    EmojiCompat.MetadataRepoLoader metadataLoader = fontConfig.metadataLoader;
                    BackgroundLoaderCallback loaderCallback = new BackgroundLoaderCallback(loadCallback, threadPoolExecutor);
                    // This cast assumes the default config's loader is a
                    // FontRequestMetadataLoader. Any other type throws ClassCastException, which
                    // the catch also reports.
                    FontRequestMetadataLoader fontLoader = (FontRequestMetadataLoader) metadataLoader;
                    synchronized (fontLoader.lock) {
                        // Set under fontLoader.lock.
                        fontLoader.executor = threadPoolExecutor;
                    }
                    metadataLoader.load(loaderCallback);
                } catch (Throwable e) {
                    loadCallback.onFailed(e);
                    threadPoolExecutor.shutdown();
                }
                break;
            case 8:
                EncodeException encodeError = new EncodeException((String) this.value, (Throwable) this.extra);
                ((EncoderCallback) this.target).l(encodeError);
                break;
            // Stops or flushes the encoder's codec and then settles the encoder state.
            case 9:
                EncoderImpl encoder = (EncoderImpl) this.target;
                List returnedBuffers = (List) this.value;
                Runnable onStopped = (Runnable) this.extra;
                // At state 8 the codec is not touched, but onStopped and the state handling below
                // still run.
                if (encoder.state != 8) {
                    if (!returnedBuffers.isEmpty()) {
                        Logger.d(encoder.tag, "encoded data and input buffers are returned");
                    }
                    // Flush instead of stop only when f is a SurfaceInput, A is false and the quirk is
                    // absent. z records the flush, which skips h() below.
                    if ((encoder.f instanceof SurfaceInput) && !encoder.A && DeviceQuirks.a.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk.class) == null) {
                        encoder.e.flush();
                        encoder.z = true;
                    } else {
                        encoder.e.stop();
                    }
                }
                // onStopped may be null. It runs after the codec call and before the state is read
                // again.
                if (onStopped != null) {
                    onStopped.run();
                }
                // The state is read only after onStopped has run.
                int finalState = encoder.state;
                // State 7 calls only f(). Every other state calls i(1), and also calls h() unless
                // a flush was recorded in z.
                if (finalState == 7) {
                    encoder.f();
                } else {
                    if (!encoder.z) {
                        encoder.h();
                    }
                    encoder.i(1);
                    // States 5 and 6 also call k(), and state 6 calls e() after it. Example: state
                    // 6 with no flush runs h(), i(1), k() and then e(), in that order.
                    if (finalState == 5 || finalState == 6) {
                        encoder.k();
                        if (finalState == 6) {
                            encoder.e();
                        }
                    }
                }
                break;
            // Adds an observer to the provider's map, keyed by observer with its executor as the
            // value. Adding the same observer again replaces its executor.
            case 10:
                app.camera.buffer.BufferProvider observable = (app.camera.buffer.BufferProvider) this.target;
                Map observers = observable.observers;
                Observable.Observer observer = (Observable.Observer) this.value;
                // getClass() throws NullPointerException for a null observer or executor before
                // the map is changed.
                observer.getClass();
                Executor observerExecutor = (Executor) this.extra;
                observerExecutor.getClass();
                observers.put(observer, observerExecutor);
                bufferstate.BufferState state = observable.state;
                // A newly added observer at once receives the current state on its own executor.
                observerExecutor.execute(new TaskDispatcher(26, observer, state));
                break;
            // Posts EncoderCallbackTask with argument 1 to the client's executor, unless the
            // encoder is at state 8. A rejected post is logged and not rethrown.
            case 11:
                Executor callbackExecutor = (Executor) this.value;
                EncoderCallback encoderCallback = (EncoderCallback) this.extra;
                EncoderImpl encoder2 = ((MediaCodecCallback) this.target).k;
                if (encoder2.state != 8) {
                    try {
                        // A null callback throws NullPointerException here. It escapes this case,
                        // because only RejectedExecutionException is caught.
                        Objects.requireNonNull(encoderCallback);
                        callbackExecutor.execute(new EncoderCallbackTask(encoderCallback, 1));
                    } catch (RejectedExecutionException e) {
                        Logger.e(encoder2.tag, "Unable to post to the supplied executor.", e);
                    }
                }
                break;
            // Hands a new surface request to the SurfaceView helper. If its g flag is set, the
            // flag is cleared and the request is invalidated instead of being kept.
            case 12:
                SurfaceRequestCallback surfaceState = ((SurfaceViewImplementation) this.target).f;
                surfaceState.a();
                if (surfaceState.g) {
                    surfaceState.g = false;
                    ((SurfaceRequest) this.value).invalidate();
                    return;
                }
                // Stores the request, its not-in-use listener and its resolution, and clears f.
                SurfaceRequest pendingRequest = (SurfaceRequest) this.value;
                surfaceState.b = pendingRequest;
                surfaceState.d = (SurfaceNotInUseListener) this.extra;
                Size resolution = pendingRequest.getResolution();
                surfaceState.a = resolution;
                surfaceState.f = false;
                // When b() returns false, the holder is given a fixed size equal to the requested
                // resolution, and the view waits for a new Surface. For example, a 1280x720
                // request calls setFixedSize(1280, 720).
                if (!surfaceState.b()) {
                    Logger.d("SurfaceViewImpl", "Wait for new Surface creation.");
                    surfaceState.h.e.getHolder().setFixedSize(resolution.getWidth(), resolution.getHeight());
                }
                break;
            // Cases 13 to 16 pass target, value and extra, in that order, to static methods of the
            // processing classes.
            case 13:
                DefaultSurfaceProcessor.m((DefaultSurfaceProcessor) this.target, (Runnable) this.value, (Runnable) this.extra);
                break;
            case 14:
                InternalImageProcessor.b((InternalImageProcessor) this.target, (ImageProcessor.Request) this.value, (Completer) this.extra);
                break;
            case 15:
                SurfaceProcessorNode.a((SurfaceProcessorNode) this.target, (SurfaceEdge) this.value, (Map.Entry) this.extra);
                break;
            case 16:
                DualSurfaceProcessor.a((DualSurfaceProcessor) this.target, (Runnable) this.value, (Runnable) this.extra);
                break;
            // Ends the view transition on the container first, then reports animationInfo to the
            // object reached through its c.a.
            case 17:
                ((ViewGroup) this.target).endViewTransition((View) this.value);
                androidx.fragment.app.e_2 animationInfo = (androidx.fragment.app.e_2) this.extra;
                animationInfo.c.a.c(animationInfo);
                break;
            // Calls getEnterTransitionCallback on the second fragment when transitionInfo.o is
            // true, and on the first fragment otherwise.
            case 18:
                androidx.fragment.app.H_2 firstFragment = ((G0_2) this.target).c;
                androidx.fragment.app.H_2 secondFragment = ((G0_2) this.value).c;
                androidx.fragment.app.o_2 transitionInfo = (androidx.fragment.app.o_2) this.extra;
                androidx.collection.ArrayMap sharedElements = transitionInfo.n;
                z0_2 transitionImpl = u0_2.a;
                if (transitionInfo.o) {
                    secondFragment.getEnterTransitionCallback();
                } else {
                    firstFragment.getEnterTransitionCallback();
                }
                break;
            case 19:
                // Null-checks the controller, then passes the view and rect to the static B0_2.j.
                B0_2 viewController = (B0_2) this.target;
                viewController.getClass();
                B0_2.j((View) this.value, (Rect) this.extra);
                break;
            // Cases 20 to 22 forward their fields to static plugin and camera helpers. Case 22
            // passes them in the order future, CameraX, lifecycle owner.
            case 20:
                MethodCallHandler$buildSdk$stateHandler$1.a((MethodCallHandler) this.target, (SNSSDKState) this.value, (SNSSDKState) this.extra);
                break;
            case 21:
                SNSPluginRemoteMethodBridge.a((SNSPluginRemoteMethodBridge) this.target, (String) this.value, (Map) this.extra);
                break;
            case 22:
                CameraX.a((ListenableFuture) this.target, (CameraX) this.value, (LifecycleOwner) this.extra);
                break;
            // Hands the intent to the handler. The finally block completes the result with null
            // whether b succeeds or throws, and the return stops control from falling into case
            // 24.
            case 23:
                d6.f_2 intentHandler = (d6.f_2) this.target;
                intentHandler.getClass();
                Intent intent = (Intent) this.value;
                try {
                    intentHandler.b(intent);
                    return;
                } finally {
                    ((H4.i_2) this.extra).b(null);
                }
            // Rebuilds the analytics view of the period queue from the builder in value, using
            // extra as the reading period.
            case 24:
                MediaPeriodQueue periodQueue = (MediaPeriodQueue) this.target;
                periodQueue.getClass();
                ImmutableList periods = ((ImmutableList.Builder) this.value).build();
                AnalyticsCollector collector = periodQueue.analyticsCollector;
                Player player = collector.player;
                player.getClass();
                MediaPeriodQueueTracker queueTracker = collector.mediaPeriods;
                queueTracker.getClass();
                // The queue is replaced by a copy of periods. The playing and reading periods change
                // only for a non-empty list and keep their old values otherwise.
                queueTracker.mediaPeriodQueue = ImmutableList.copyOf(periods);
                if (!periods.isEmpty()) {
                    queueTracker.playingMediaPeriod = (PeriodKey) periods.get(0);
                    PeriodKey readingPeriod = (PeriodKey) this.extra;
                    // A null reading period throws here, but only for a non-empty list, and only
                    // after the playing period has already changed.
                    readingPeriod.getClass();
                    queueTracker.readingPeriod = readingPeriod;
                }
                // The current player period is computed only while it is null.
                if (queueTracker.currentPlayerMediaPeriod == null) {
                    queueTracker.currentPlayerMediaPeriod = MediaPeriodQueueTracker.findCurrentPlayerMediaPeriodInQueue(player, (ImmutableList) queueTracker.mediaPeriodQueue, (PeriodKey) queueTracker.playingMediaPeriod, (PeriodInfo) queueTracker.period);
                }
                // Timelines are refreshed from the player's current timeline on every call, even
                // when the list is empty.
                queueTracker.updateMediaPeriodTimelines(player.getCurrentTimeline());
                break;
            // Unpacks the window index and period key from the pair and reports the DRM error in
            // extra to the player's analytics dispatcher.
            case 25:
                AnalyticsCollector collector2 = ((MediaSourceEventForwarder) this.target).player.analyticsDispatcher;
                Pair pair = (Pair) this.value;
                collector2.onDrmSessionManagerError((Integer) pair.first, (PeriodKey) pair.second, (Exception) this.extra);
                break;
            // Audio counterpart of case 0. It sets audioFormat and sends event id 1009 with
            // listener argument 22, where case 0 sets videoFormat and uses 1017 and 20.
            case 26:
                EventPoster2 decoderPoster = (EventPoster2) this.target;
                decoderPoster.getClass();
                PlayerCore host2 = decoderPoster.eventSource.player;
                host2.getClass();
                host2.audioFormat = (Format) this.value;
                AnalyticsCollector analytics2 = host2.analyticsCollector;
                EventTime eventTime2 = analytics2.currentEventTime();
                analytics2.sendEvent(eventTime2, 1009, new ListenerInvocation(eventTime2, (Format) this.value, (DecoderReuseEvaluation) this.extra, 22));
                break;
            case 27:
                // Reports a DRM error to a single listener, using the dispatcher's window index
                // and period id.
                DrmEventDispatcher periodEvent = (DrmEventDispatcher) this.target;
                int windowIndex = periodEvent.windowIndex;
                PeriodKey mediaPeriodId = periodEvent.mediaPeriodId;
                ((DrmSessionEventListener) this.value).onDrmSessionManagerError(windowIndex, mediaPeriodId, (Exception) this.extra);
                break;
            // Gives the measurement client a c0_2 task built from it and eventValue, then
            // completes result with null. Any Exception along the way fails result instead.
            case 28:
                AnalyticsPlugin analyticsPlugin = (AnalyticsPlugin) this.target;
                String eventValue = (String) this.value;
                H4.i_2 result = (H4.i_2) this.extra;
                try {
                    FirebaseAnalytics firebaseAnalytics = analyticsPlugin.analytics;
                    q0_2 measurement = firebaseAnalytics.a;
                    measurement.getClass();
                    measurement.a(new c0_2(measurement, eventValue));
                    result.b(null);
                } catch (Exception e) {
                    result.a(e);
                }
                break;
            // Delivers an HTTP outcome. Cancellation is checked only when this task runs, so a
            // call cancelled after its response arrived still gets onFailure with IOException
            // "Canceled" rather than onResponse.
            default:
                j2.x_2 callTask = (j2.x_2) this.target;
                ma.m_2 call = (ma.m_2) callTask.c;
                if (call.b.isCanceled()) {
                    ((ma.f_2) this.value).onFailure(call, new IOException("Canceled"));
                    break;
                } else {
                    ((ma.f_2) this.value).onResponse(call, (Response) this.extra);
                    break;
                }
        }
    }
}
