/*
 * Bundles many unrelated callbacks into one object. Each interface method casts the stored target
 * to the type it needs, and some methods also switch on kind to choose between behaviours. A
 * handler therefore works only through the callbacks that match its target's type. Handlers also
 * build on each other: the expired-event task in runDatabaseTask creates a kind-23 handler whose
 * applyCursor records the counts. Likewise, reply expects its target to be another handler that
 * wraps the key-event handler.
 */
package camera.support;

import android.content.ClipData;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.SensorManager;
import android.media.Image;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.CameraRepository;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentResultListener;

import app.media.codec.TaskDispatcher;

import audio.AudioRecorderSource;

import camerax.CameraRequest;
import camerax.ErrorListener;
import camerax.PluginError;
import camerax.ReplyHandler;

import channel.MessageReply;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.ixrevan.sns.internal.core.domain.DomainWrapperRequests;

import compat.ContentInfoBuilder;
import compat.ContentInfoBuilderCompat;

import concurrent.Completer;
import concurrent.CompleterResolver;

import content.ContentInfoImpl;

import eventstore.CursorFunction;
import eventstore.EventStore;

import image.ImageForwarder;

import input.InputContentWrapper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import media.MediaUtil;
import media.ValueConsumer;

import metrics.ClientMetrics;
import metrics.DropReason;

import org.json.JSONException;
import org.json.JSONObject;

import platform.PlatformContentInfoBuilder;

import preview.PreviewStreamController;
import preview.TextureViewImpl;

import query.IndexedCursorCallback;

import request.RequestData;

import result.ResultCallback;

import scheduling.MetricsUploader;
import scheduling.WorkInitializer;

import seek.IndexedAction;
import seek.StreamMetadata;
import seek.TimestampConverter;

import sensors.SensorListener;
import sensors.SensorStreamHandler;
import sensors.SensorStreams;

import singleton.DefaultTarget;

import subtitle.CueEncoder;
import subtitle.EncodedSample;
import subtitle.SubtitleSampleWriter;
import subtitle.TimedCues;

import sync.CriticalSection;

import transport.TransportContext;

import util.IndexedSupplier;

/** Shared callback implementation; {@code kind} selects the behaviour applied to {@code target}. */
public final class MultiTaskHandler implements
        CompleterResolver,
        MethodChannel.MethodCallHandler,
        ImageReaderProxy.OnImageAvailableListener,
        AsyncFunction,
        TimestampConverter,
        MessageReply,
        ErrorListener,
        CriticalSection,
        ValueConsumer,
        CursorFunction,
        FragmentResultListener,
        ResultCallback {

    /**
     * Only accept, apply, attachCompleter, onError and runDatabaseTask read this field. Every
     * other callback acts on target whatever the kind is.
     */
    public final int kind;
    /**
     * Each callback casts this to a different concrete type. Calling a callback that does not
     * match the stored object fails with ClassCastException.
     */
    public final Object target;

    public MultiTaskHandler() {
        // Kind 7 falls into the default branch of every switch in this class.
        this.kind = 7;
        this.target = DefaultTarget.INSTANCE;
    }

    public MultiTaskHandler(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public void applyMap(Object object) {
        // Passes the map result straight to the camera permissions hook held in target.
        com.ixrevan.sns.internal.features.presentation.camera.CameraPermissionsHook.onResult(
                (com.ixrevan.sns.internal.features.presentation.camera.CameraPermissionsHook) target, (Map) object);
    }

    @Override
    public void accept(Object value) {
        int selected = kind;
        TimedCues timedCues = (TimedCues) value;

        switch (selected) {
            case 21: {
                SubtitleSampleWriter writer = (SubtitleSampleWriter) target;
                // These getClass() calls only force a NullPointerException on a null writer or
                // encoder before any work starts.
                writer.getClass();
                long startTimeUs = timedCues.startTimeUs;
                writer.encoder.getClass();

                ImmutableList cues = timedCues.cues;
                // The cues are encoded together with their duration into the sample payload, and
                // the cue start time becomes the sample timestamp.
                byte[] bArr = CueEncoder.encode(timedCues.durationUs, cues);
                EncodedSample sample = new EncodedSample(startTimeUs, bArr);

                // Every sample is kept in the list, even when it is not written right away.
                writer.samples.add(sample);
                long seekTimeUs = writer.seekTimeUs;
                // The sample is written now when seekTimeUs holds the special value
                // -9223372036854775807 or when the cue starts at or after seekTimeUs. For example,
                // with seekTimeUs 5,000,000, a cue starting at 4,000,000 is only stored.
                if (seekTimeUs == -9223372036854775807L || timedCues.startTimeUs >= seekTimeUs) {
                    writer.writeSample(sample);
                }
                return;
            }
            // Any kind other than 21 adds the cues to an ImmutableList builder held in target.
            default:
                ((ImmutableList.Builder) target).add(timedCues);
                return;
        }
    }

    @Override
    public ListenableFuture apply(Object input) {
        switch (kind) {
            // Kind 4 delegates to the Kotlin function in target, whose return value must be a
            // ListenableFuture or the cast fails.
            case 4:
                return (ListenableFuture) ((Function1) target).invoke(input);
            default:
                // Other kinds ignore the input and return the preview implementation's next-frame
                // future.
                return ((PreviewStreamController) target).implementation.waitForNextFrame();
        }
    }

    @Override
    public Object attachCompleter(Completer completer) {
        switch (kind) {
            case 0: {
                RequestCompleteListener listener = (RequestCompleteListener) target;
                // Stores the completer on the listener and returns a description string that names
                // it.
                listener.completer = completer;
                return "RequestCompleteListener[" + listener + "]";
            }
            case 8: {
                AudioRecorderSource source = (AudioRecorderSource) target;
                source.getClass();
                // The release work runs on the source's executor as a dispatcher task (variant 15)
                // that holds the completer. This method does not wait for that task.
                TaskDispatcher task = new TaskDispatcher(15, source, completer);
                source.executor.execute(task);
                return "AudioSource-release";
            }
            // Kind 14 hands the completer to the texture view through its nextFrameCompleter
            // holder.
            case 14:
                ((TextureViewImpl) target).nextFrameCompleter.set(completer);
                return "textureViewImpl_waitForNextFrame";
            case 24:
                // Kind 24 and the default pass the completer to static helpers of the target's
                // class and return what those helpers return.
                return CameraRepository.b((CameraRepository) target, completer);
            default:
                return LiveDataObservable.a((LiveDataObservable) target, completer);
        }
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        ((FragmentResultListener) target).onFragmentResult(requestKey, bundle);
    }

    @Override
    public void onError(String message) {
        switch (kind) {
            case 15: {
                // Kind 15 ignores the message and fails the reply with a fixed exposure-offset
                // error code and text.
                PluginError error = new PluginError("setExposureOffsetFailed", "Could not set exposure offset.", null);
                ((ReplyHandler) target).fail(error);
                return;
            }
            // Other kinds forward the original message through the camera's event sender.
            default:
                ((CameraRequest) target).camera.eventSender.sendError(message);
                return;
        }
    }

    @Override
    public Object runDatabaseTask() {
        Object current = this.target;
        // Kinds 17 to 19 run their statements in an explicit transaction. If an exception skips
        // setTransactionSuccessful, endTransaction in the finally block leaves the work
        // uncommitted.
        switch (this.kind) {
            case 17: {
                EventStore store = (EventStore) current;
                store.getClass();
                int schemaVersion = ClientMetrics.SCHEMA_VERSION;
                IndexedSupplier supplier = new IndexedSupplier(17);
                HashMap map = new HashMap<>();

                SQLiteDatabase db = store.getDatabase();
                db.beginTransaction();

                ClientMetrics result;
                try {
                    // Reads every dropped-event row, and the indexed cursor callback turns those
                    // rows into the ClientMetrics result.
                    result = (ClientMetrics) EventStore.tryWithCursor(
                            db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]),
                            new IndexedCursorCallback(store, map, supplier, 7));
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return result;
            }
            case 18: {
                EventStore store = (EventStore) current;
                // Events older than maxEventAgeMs expire. For example, a clock of 100,000 ms with
                // a maximum age of 60,000 ms gives a threshold of 40,000, so rows with
                // timestamp_ms below 40,000 are removed.
                long timeThreshold = store.clock.getTime() - store.config.maxEventAgeMs;

                SQLiteDatabase db = store.getDatabase();
                db.beginTransaction();

                int result;
                try {
                    String[] args = {String.valueOf(timeThreshold)};

                    // The per-transport counts are read before the delete so that the kind-23
                    // handler's applyCursor can record them. In the reverse order, the query would
                    // find no rows to count.
                    EventStore.tryWithCursor(
                            db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args),
                            new MultiTaskHandler(23, store));

                    // The method returns the number of rows this delete removed.
                    result = db.delete("events", "timestamp_ms < ?", args);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return result;
            }
            case 19: {
                // Kind 19 reaches the store through a MetricsUploader instead of holding it
                // directly in target.
                EventStore store = (EventStore) ((MetricsUploader) current).eventStore;
                SQLiteDatabase db = store.getDatabase();

                db.beginTransaction();
                try {
                    // Both statements run in one transaction, so clearing the dropped counters and
                    // stamping the upload time succeed or fail together.
                    db.compileStatement("DELETE FROM log_event_dropped").execute();
                    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                            .execute();

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return null;
            }
            default: {
                WorkInitializer initializer = (WorkInitializer) current;
                // The default kind loads persisted transport contexts through an inTransaction
                // action and schedules each one with the arguments 1 and false.
                for (TransportContext persistedEvent
                        : (Iterable<TransportContext>) ((EventStore) initializer.store).inTransaction(new IndexedAction(27))) {
                    initializer.scheduler.schedule(persistedEvent, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public void reply(Object reply) {
        // The reply counts as unhandled when it is null or has no readable boolean handled field;
        // a JSON error is logged, not thrown. The result goes to the key-event handler wrapped by
        // the handler in target.
        boolean handled = false;
        if (reply != null) {
            try {
                handled = ((JSONObject) reply).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventHandler) ((MultiTaskHandler) target).target).onHandled(handled);
    }

    @Override
    public long scaleTimestamp(long timestampFrom) {
        StreamMetadata metadata = (StreamMetadata) target;

        long sampleRate = metadata.sampleRate;

        // Divides by 1,000,000 to turn microseconds into a sample index, multiplying first so
        // sub-second precision is kept, then clamps to [0, totalSamples - 1]. For example, 500,000
        // at 44,100 Hz gives 22,050.
        return MediaUtil.constrainValue(
                (timestampFrom * sampleRate) / 1000000L,
                0L,
                metadata.totalSamples - 1L
        );
    }

    /**
     * Returns true only when the target view consumes all of the content. Returns false early if
     * the permission request throws.
     */
    public boolean commitContent(InputContentWrapper environment, int flags, Bundle opts) {
        int sdkInt = Build.VERSION.SDK_INT;
        boolean committed = false;
        // On API 25 and later, flag bit 1 asks for a content permission first; the raw input
        // content info is then added to the extras.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                ((ContentInfoImpl) environment.info).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return committed;
            }
            Parcelable parcelable = (Parcelable) ((ContentInfoImpl) environment.info).getInputContentInfo();
            if (opts == null) {
                opts = new Bundle();
            } else {
                // Copies the caller's bundle so that adding the extra leaves the original
                // unchanged.
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ContentInfoImpl inputContentInfo = (ContentInfoImpl) environment.info;
        ClipData data = new ClipData(inputContentInfo.getDescription(), new ClipData.Item(inputContentInfo.getContentUri()));
        ContentInfoBuilder builder;
        if (sdkInt >= 31) {
            // API 31 and later use the platform builder, while older releases fill the compat
            // builder's fields directly. Both paths use source value 2.
            builder = new PlatformContentInfoBuilder(data, 2);
        } else {
            ContentInfoBuilderCompat compatBuilder = new ContentInfoBuilderCompat();
            builder = compatBuilder;
            compatBuilder.clip = data;
            compatBuilder.source = 2;
        }
        builder.setLinkUri(inputContentInfo.getLinkUri());
        builder.setExtras(opts);
        ContentInfoCompat contentInfo = builder.build();
        // A null remainder means the view consumed all of the content.
        if (ViewCompat.performReceiveContent((View) target, contentInfo) == null) {
            committed = true;
        }
        return committed;
    }

    public RequestData wrapRequest(RequestData request) {
        return DomainWrapperRequests.wrap((com.ixrevan.sns.internal.core.domain.DomainWrapper) target, request);
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        ImageForwarder forwarder = (ImageForwarder) target;
        // The closed check and the queueing happen as one step under the forwarder's lock.
        Object lock = forwarder.lock;
        synchronized (lock) {
            // Once the forwarder is closed, available images are no longer acquired.
            if (!forwarder.closed) {
                ImageProxy imageProxy = imageReaderProxy.acquireNextImage();
                if (imageProxy != null) {
                    Image image = imageProxy.getImage();
                    if (image != null) {
                        // The timestamp is replaced only when override is on and the stored
                        // timestamp is not -1.
                        if (forwarder.overrideTimestamp) {
                            long timestamp = forwarder.timestamp;
                            if (timestamp != -1L) {
                                image.setTimestamp(timestamp);
                            }
                        }
                        // The image goes on to the image writer; a null proxy or null image is
                        // skipped without action.
                        forwarder.imageWriter.queueInputImage(image);
                    }
                }
            }
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        SensorStreamHandler handler = null;

        if (method != null) {
            SensorStreams streams = (SensorStreams) this.target;
            // Each method name selects one sensor stream. A null or unknown name leaves handler
            // null, and the call is answered with notImplemented.
            switch (method) {
                case "setAccelerationSamplingPeriod":
                    handler = streams.accelerometerStream;
                    break;
                case "setMagnetometerSamplingPeriod":
                    handler = streams.magnetometerStream;
                    break;
                case "setUserAccelerometerSamplingPeriod":
                    handler = streams.userAccelerometerStream;
                    break;
                case "setGyroscopeSamplingPeriod":
                    handler = streams.gyroscopeStream;
                    break;
                case "setBarometerSamplingPeriod":
                    handler = streams.barometerStream;
                    break;
                default:
                    break;
            }
        }
        if (handler != null) {
            // The argument must be an Integer sampling period, or the cast fails.
            handler.samplingPeriod = (Integer) call.arguments;
            SensorListener eventListener = handler.listener;
            if (eventListener != null) {
                SensorManager sensorManager = handler.sensorManager;
                // An active listener is unregistered and registered again so the new period takes
                // effect. A stream without a listener only stores the value.
                sensorManager.unregisterListener(eventListener);
                sensorManager.registerListener(handler.listener, handler.sensor, handler.samplingPeriod);
            }
        }
        if (handler != null) {
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public Object applyCursor(Object input) {
        Cursor cursor = (Cursor) input;
        EventStore store = (EventStore) target;
        store.getClass();
        // Each row holds a count and a transport name, as produced by the GROUP BY query in kind
        // 18, and is recorded as dropped for being too old.
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String transportName = cursor.getString(1);
            store.recordLogEventDropped(count, DropReason.MESSAGE_TOO_OLD, transportName);
        }
        return null;
    }
}
