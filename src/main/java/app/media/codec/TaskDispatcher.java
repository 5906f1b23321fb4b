/*
 * Runnable that bundles one action as a type code, a target and a data object. run switches on the
 * type, casts target and data to what that case expects and performs the action. A mismatched
 * target or data type throws ClassCastException. The cases cover player analytics, job completion
 * and registry bookkeeping, camera surface and capture-callback housekeeping, deferred providers,
 * audio source state, thread settings, callable completion and encoder callbacks. Some cases post
 * further work: type 28 posts a type-29 dispatcher, which lands in default.
 */
package app.media.codec;

import analytics.AnalyticsCollector;
import analytics.EventTime;
import analytics.ListenerInvocation;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Process;
import android.os.StrictMode;
import android.view.Surface;

import androidx.camera.core.Logger;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.SessionConfig;

import async.TaskCompletion;
import audio.AudioInput;
import audio.AudioSourceException;
import bridge.ReplyTask;
import camera.RecorderSession;
import camera.SessionCaptureCallback;
import camera.SurfaceEntry;
import camera.SurfaceOutput;
import camera.SurfaceRequestHandle;
import camera.SurfaceResult;
import channel.ReplyHandler;
import components.DeferredProvider;
import components.LazySet;
import config.OutputConfig;
import deferred.DeferredHandler;
import encoder.CodecCallback;
import encoder.EncoderCore;
import encoder.EncoderListener;
import app.camera.buffer.CodecInputBuffer;
import app.camera.buffer.BufferSource;
import events.Event;
import events.EventHandler;
import functions.ValueConsumer;
import concurrent.Completer;
import helpers.StateNames;

import java.util.Objects;

import jobs.Job;
import jobs.JobRegistry;
import jobs.JobResult;
import jobs.JobState;
import media.FrameSize;
import bufferstate.BufferState;
import platform.DeviceInfo;
import player.FrameSizeEvent;
import player.PlayerCore;
import providers.ValueProvider;
import recorder.RecorderCallbacks;
import results.ResultItem;
import sessions.ResultRelay;
import shared.Holder;
import states.StateOrdinal;
import threads.PendingTask;
import threads.ThreadSettings;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class TaskDispatcher implements Runnable {

  public final int type;
  public final Object target;
  public final Object data;

  /**
   * Types 0 to 28 each have a case; any other value reaches default, which treats target as
   * EncoderListener and data as MediaFormat.
   */
  public TaskDispatcher(int type, Object target, Object data) {
    this.type = type;
    this.target = target;
    this.data = data;
  }

  /**
   * A second call throws once delegate is no longer EMPTY. Taking the waiting handler and setting
   * delegate happen in one locked step; requireNonNull then throws if no handler was waiting, with
   * delegate already replaced, and otherwise the handler is handed the value.
   */
  private void provideOnce() {
    DeferredProvider provider = (DeferredProvider) target;
    ValueProvider value = (ValueProvider) data;
    if (provider.delegate != DeferredProvider.EMPTY) {
      throw new IllegalStateException("provide() can be called only once.");
    }
    DeferredHandler handler;
    synchronized (provider) {
      handler = provider.handler;
      provider.handler = null;
      provider.delegate = value;
    }
    Objects.requireNonNull(handler).handle(value);
  }

  /**
   * Under the set's lock, a provider is queued while values is null, or resolved with get()
   * straight into values once they exist; get() therefore runs while the lock is held.
   */
  private void addOrDeliver() {
    LazySet set = (LazySet) target;
    ValueProvider provider = (ValueProvider) data;
    synchronized (set) {
      if (set.values == null) {
        set.pendingProviders.add(provider);
      } else {
        set.values.add(provider.get());
      }
    }
  }

  /**
   * A reset callback only logs. State ordinals 0, 7 and 8 ignore the change, and any unlisted
   * ordinal throws. Ordinals 1 to 6 post the format to the encoder's listener.
   */
  private void handleOutputFormatChanged() {
    CodecCallback callback = (CodecCallback) target;
    MediaFormat format = (MediaFormat) data;
    if (callback.isReset) {
      Logger.w(callback.encoder.tag, "Receives onOutputFormatChanged after codec is reset.");
    } else {
      switch (StateOrdinal.of(callback.encoder.state)) {
        case 0:
        case 7:
        case 8:
          break;
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6: {
          EncoderListener listener;
          Executor executor;
          // Listener and executor are read together under the encoder lock so they come from the
          // same registration; execute itself runs outside the lock.
          synchronized (callback.encoder.lock) {
            EncoderCore encoder = callback.encoder;
            listener = encoder.callback;
            executor = encoder.callbackExecutor;
          }
          try {
            // Type 29 falls to default, which wraps the format in an OutputConfig; a rejected post
            // is logged, not rethrown.
            executor.execute(new TaskDispatcher(29, listener, format));
          } catch (RejectedExecutionException e) {
            Logger.e(callback.encoder.tag, "Unable to post to the supplied executor.", e);
          }
          break;
        }
        default:
          throw new IllegalStateException(
              "Unknown state: ".concat(StateNames.nameOf(callback.encoder.state)));
      }
    }
  }

  @Override
  public void run() {
    switch (type) {
      case 0: {
        EventPoster2 poster = (EventPoster2) target;
        poster.getClass();
        int sdkInt = DeviceInfo.SDK_INT;
        PlayerCore player = poster.eventSource.player;
        // The size is stored on the player before listeners get event 25, so a listener reading
        // player.frameSize sees the new value.
        FrameSize frameSize = player.frameSize = (FrameSize) data;
        FrameSizeEvent event = new FrameSizeEvent(frameSize);
        player.listeners.sendEvent(25, event);
        return;
      }
      case 1: {
        EventPoster2 poster = (EventPoster2) target;
        poster.getClass();
        int sdkInt = DeviceInfo.SDK_INT;
        AnalyticsCollector analytics = poster.eventSource.player.analyticsCollector;
        EventTime event = analytics.currentEventTime();
        analytics.sendEvent(event, 1030, new ListenerInvocation(event, (Exception) data, 1));
        return;
      }
      case 2: {
        EventPoster2 poster = (EventPoster2) target;
        poster.getClass();
        int sdkInt = DeviceInfo.SDK_INT;
        AnalyticsCollector analytics = poster.eventSource.player.analyticsCollector;
        EventTime event = analytics.currentEventTime();
        analytics.sendEvent(event, 1019, new ListenerInvocation(event, (String) data, 10));
        return;
      }
      case 3: {
        Job job = (Job) target;
        job.getClass();
        JobResult result = (JobResult) data;
        // The action runs first, then the result is stored, then onComplete, so onComplete always
        // sees job.result set.
        result.action.run();
        job.result = result;
        job.onComplete.run();
        return;
      }
      case 4: {
        JobRegistry registry = (JobRegistry) target;
        Job job = (Job) data;
        synchronized (registry) {
          // The snapshot is taken before this job is added, so the loop below notifies earlier
          // finished jobs and never this job twice.
          HashSet<Job> snapshot = new HashSet<>((HashSet<Job>) registry.finishedJobs);
          ((HashSet) registry.runningJobs).remove(job);
          ((HashSet) registry.finishedJobs).add(job);
          JobResult result = job.result;
          Holder holder;
          // The key leaves jobsByKey only when the result exists, its key is non-null and its
          // state is not retained; a null result gives a null key and nothing is removed.
          if (result == null || (holder = result.holder) == null
              || !((JobState) holder.value).isRetained()) {
            JobResult current = job.result;
            if ((current != null ? current.key() : null) != null) {
              HashMap jobsByKey = (HashMap) registry.jobsByKey;
              JobResult latest = job.result;
              jobsByKey.remove(latest != null ? latest.key() : null);
            }
          }
          registry.notifyJob(job);
          for (Job other : snapshot) {
            registry.notifyJob(other);
          }
        }
        return;
      }
      case 5:
        ((Executor) target).execute((Runnable) data);
        return;
      case 6:
        ((SurfaceRequestHandle) target).resultListener.accept((SurfaceResult) data);
        return;
      case 7: {
        SurfaceEntry entry = (SurfaceEntry) target;
        DeferrableSurface surface = entry.surface;
        // Reference comparison: the entry is cleared only if it still holds this surface, so a
        // surface set since then is kept.
        if ((DeferrableSurface) data == surface) {
          entry.clearSurface();
        }
        return;
      }
      case 8: {
        SessionCaptureCallback callback = (SessionCaptureCallback) target;
        callback.getClass();
        ((SessionConfig.Builder) data).removeCameraCaptureCallback(callback);
        return;
      }
      case 9:
        ((SurfaceOutput) target).surfaceListener.onSurfaceReady((Surface) data);
        return;
      case 10:
        provideOnce();
        return;
      case 11:
        addOrDeliver();
        return;
      case 12:
        ((EventHandler) ((Map.Entry) target).getKey()).handle((Event) data);
        return;
      case 13: {
        RecorderCallbacks callbacks = (RecorderCallbacks) target;
        callbacks.getClass();
        Throwable error = (Throwable) data;
        Logger.e("Recorder", "Error occurred after audio source started.", error);
        // Every error is logged, but only AudioSourceException reaches errorConsumer.
        if (error instanceof AudioSourceException) {
          ((ValueConsumer) callbacks.errorConsumer).accept(error);
        }
        return;
      }
      case 14: {
        AudioInput input = (AudioInput) target;
        int ordinal = StateOrdinal.of(input.state);
        // Ordinals 0 and 1 accept a new buffer source, skipped when it is the same reference; 2
        // throws AssertionError; any other ordinal is ignored.
        if (ordinal != 0 && ordinal != 1) {
          if (ordinal == 2) {
            throw new AssertionError("AudioSource is released");
          }
        } else {
          BufferSource current = input.bufferSource;
          BufferSource source = (BufferSource) data;
          if (current != source) {
            input.setBufferSource(source);
          }
        }
        return;
      }
      case 15: {
        Completer completer = (Completer) data;
        AudioInput input = (AudioInput) target;
        input.getClass();
        try {
          int ordinal = StateOrdinal.of(input.state);
          // Release happens only from ordinals 0 or 1, detaching the source, releasing both
          // streams and stopping polling before state 3. The completer is set in every other state
          // too, and any Throwable goes to setException instead.
          if (ordinal == 0 || ordinal == 1) {
            input.setBufferSource(null);
            input.audioStream.release();
            input.fallbackStream.release();
            input.stopPolling();
            input.setState(3);
          }
          completer.set(null);
        } catch (Throwable e) {
          completer.setException(e);
        }
        return;
      }
      case 16: {
        double amplitude = ((AudioInput) target).amplitude;
        ((RecorderSession) ((RecorderCallbacks) data).recording).audioAmplitude = amplitude;
        return;
      }
      case 17: {
        ThreadSettings settings = (ThreadSettings) target;
        // Priority and thread policy apply to the current thread before the wrapped runnable, so
        // it runs with them; a null policy leaves the current one in place.
        Process.setThreadPriority(settings.priority);
        StrictMode.ThreadPolicy threadPolicy = settings.threadPolicy;
        if (threadPolicy != null) {
          StrictMode.setThreadPolicy(threadPolicy);
        }
        ((Runnable) data).run();
        return;
      }
      case 18: {
        Callable callable = (Callable) target;
        TaskCompletion completion = (TaskCompletion) data;
        try {
          Object result = callable.call();
          ((PendingTask) completion.task).setResult(result);
        } catch (Exception e) {
          ((PendingTask) completion.task).setException(e);
        }
        return;
      }
      case 19:
        ((ReplyHandler) ((ReplyTask) target).reply).success(data);
        return;
      case 20:
        ((ResultRelay) target).consumer.accept((ResultItem) data);
        return;
      case 21:
        ((EncoderCore) target).acquiredBuffers.remove((CodecInputBuffer) data);
        return;
      case 22: {
        CodecCallback callback = (CodecCallback) data;
        // Throws before anything is posted when callback is null; otherwise a type-14 DeferredTask
        // runs on the target executor.
        Objects.requireNonNull(callback);
        DeferredTask task = new DeferredTask(14, callback);
        ((Executor) target).execute(task);
        return;
      }
      case 23:
        ((EncoderCore) target).pendingCompleters.remove((Completer) data);
        return;
      case 24:
        ((Observable.Observer) ((Map.Entry) target).getKey()).onNewData((BufferState) data);
        return;
      case 25: {
        Map observers = ((app.camera.buffer.BufferProvider) target).observers;
        Observable.Observer observer = (Observable.Observer) data;
        observer.getClass();
        observers.remove(observer);
        return;
      }
      case 26:
        ((Observable.Observer) target).onNewData((BufferState) data);
        return;
      case 27: {
        EncoderCore encoder = ((CodecCallback) target).encoder;
        // Uses the same state grouping as handleOutputFormatChanged; ordinals 1 to 6 forward the
        // codec error to handleError with code 1.
        switch (StateOrdinal.of(encoder.state)) {
          case 0:
          case 7:
          case 8:
            break;
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6: {
            Throwable error = (MediaCodec.CodecException) data;
            encoder.handleError(1, error.getMessage(), error);
            break;
          }
          default:
            throw new IllegalStateException(
                "Unknown state: ".concat(StateNames.nameOf(encoder.state)));
        }
        return;
      }
      case 28:
        handleOutputFormatChanged();
        return;
      default: {
        // Reached by type 29 from handleOutputFormatChanged; the format is wrapped with code 9
        // before reaching the listener.
        OutputConfig config = new OutputConfig(9, (MediaFormat) data);
        ((EncoderListener) target).onOutputConfig(config);
        return;
      }
    }
  }
}
