/*
 * One class serves many unrelated roles: each constructor fixes kind and loads first and second
 * with role-specific objects. These include the Flutter scanner's presenter and channel, a Camera2
 * manager, device or session with its compat parameters, a per-camera surface-combination map, a
 * BitMatrix for line sampling, or a coefficient array. Methods cast first and second to the types
 * their role needs, so each method works only on an instance built by a matching constructor; a
 * mismatched instance fails at the cast or on a null field. Only onFailure, onSuccess and toString
 * branch on kind, and first is reassigned only by cancel. The coefficient methods never write into
 * an existing coefficient array.
 */
package app.camera;

import fonts.TypefaceRequestFailedTask;
import fonts.TypefaceResult;
import fonts.TypefaceRetrievedTask;

import player.DummyTrackOutput;
import player.Log;
import player.TrackOutput;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.InputConfiguration;
import android.os.Handler;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import androidx.camera.camera2.internal.CamcorderProfileHelper;
import androidx.camera.camera2.internal.Camera2CamcorderProfileHelper;
import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.camera2.internal.CameraAvailability;
import androidx.camera.camera2.internal.compat.AvailabilityCallbackExecutorWrapper;
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.camera2.internal.compat.CameraCaptureSessionCompatParams;
import androidx.camera.camera2.internal.compat.CameraDeviceCompatParams;
import androidx.camera.camera2.internal.compat.CameraManagerCompat;
import androidx.camera.camera2.internal.compat.CameraManagerCompatParams;
import androidx.camera.camera2.internal.compat.CaptureCallbackExecutorWrapper;
import androidx.camera.camera2.internal.compat.DeviceStateCallbackExecutorWrapper;
import androidx.camera.camera2.internal.compat.SessionStateCallbackExecutorWrapper;
import androidx.camera.camera2.internal.compat.params.InputConfigurationCompat;
import androidx.camera.camera2.internal.compat.params.OutputConfigurationCompat;
import androidx.camera.camera2.internal.compat.params.SessionConfigurationCompat;
import androidx.camera.camera2.internal.compat.params.SessionConfigurationCompatImpl;
import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.CameraDeviceSurfaceManager;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.utils.MainThreadAsyncHandler;
import androidx.camera.core.impl.utils.futures.FutureCallback;
import androidx.core.graphics.Insets;
import androidx.core.provider.FontsContractCompat;
import androidx.core.util.Preconditions;

import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.WhiteRectangleDetector;

import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.common.collect.ImmutableList;

import rscan.CameraChannelHandler;
import rscan.CameraEventListener;
import rscan.CameraRequestState;
import rscan.MemoryScanTask;
import rscan.ScanPresenter;
import rscan.ScanTask;
import rscan.ScanViewFactory;

import player.SampleQueue;

import androidx.camera.camera2.internal.SupportedSurfaceCombination;
import androidx.camera.camera2.internal.CaptureSession;

import states.StateOrdinal;

import strings.StringConcatKt;

public class ScanHandler implements MethodChannel.MethodCallHandler, CameraEventListener, FutureCallback<Void>, CameraDeviceSurfaceManager {

    /**
     * Set once by each constructor. Values such as 7 and 12 arrive only through the two
     * constructors that take kind as an argument.
     */
    public final int kind;
    /**
     * Not final because cancel clears it.
     */
    public Object first;
    public final Object second;

    /**
     * second gets an ImmutableList holding promise's elements.
     */
    public ScanHandler(ReaderFactory readerFactory, ImmutableList promise) {
        this.kind = 0;
        this.first = readerFactory;
        this.second = ImmutableList.copyOf(promise);
    }

    public ScanHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // 参数顺序与三参构造相反
    public ScanHandler(int kind, Object second, Object first, boolean reversedOrder) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    public void cancel() {
        var task = (m1.o_2) this.first;
        if (task != null) {
            ((AtomicBoolean) task.c).set(true);//标记任务已经被取消
            ((ScheduledFuture) task.b).cancel(true);//取消定时任务
        }
        // With first dropped, a later cancel call does nothing beyond this assignment.
        this.first = null;
    }

    /**
     * Builds the scanner side: a ScanPresenter with a MultiFormatReader, a single-thread executor
     * and a Handler tied to the calling thread's Looper, so this must run on a thread that has a
     * Looper. It then routes the r_scan channel to this object, registers the platform view
     * factory, and gives the camera method channel its own CameraChannelHandler.
     */
    public ScanHandler(Activity activity, BinaryMessenger messenger, CameraRequestState requestState, PluginBinding pluginBinding,
            FlutterRenderer renderer, PlatformViewRegistry viewRegistry) {
        this.kind = 2;
        var presenter = new ScanPresenter(activity);
        presenter.reader = new MultiFormatReader();
        presenter.executor = Executors.newSingleThreadExecutor();
        presenter.handler = new Handler();
        this.first = presenter;
        var channel = new MethodChannel(messenger, "com.sample_dev/r_scan");
        this.second = channel;
        // From here onMethodCall receives this channel's calls and relies on first being the
        // ScanPresenter set above.
        channel.setMethodCallHandler(this);
        var factory = new ScanViewFactory(messenger);
        viewRegistry.registerViewFactory("com.sample_dev/r_scan_view", factory);
        var cameraHandler = new CameraChannelHandler();
        cameraHandler.activity = activity;
        cameraHandler.messenger = messenger;
        cameraHandler.requestState = requestState;
        cameraHandler.pluginBinding = pluginBinding;
        cameraHandler.renderer = renderer;
        // Calls on the camera channel go to cameraHandler and never reach onMethodCall.
        new MethodChannel(messenger, "com.sample_dev/r_scan_camera/method").setMethodCallHandler(cameraHandler);
    }

    /**
     * Dispatches on the method name. Each scan is queued on the presenter's single-thread
     * executor, so scans run one at a time in submission order, and the queued task receives
     * result. Missing arguments are answered at once with error 1001, 1002 or 1003; any other
     * method name gets notImplemented.
     */
    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if (methodCall.method.equals("scanImagePath")) {
            var mScanPresenter = (ScanPresenter) this.first;
            var path = (String) methodCall.argument("path");
            if (path == null) {
                result.error("1001", "please enter your file path", null);
                return;
            }
            File file = new File(path);
            // A path naming a directory or nothing answers success with an empty string and queues
            // no scan.
            if (!file.isFile()) {
                result.success("");
                return;
            }
            mScanPresenter.executor.execute(new ScanTask(mScanPresenter, path, result, 0));
            return;
        }
        // Unlike the path case, the url is not checked before it is queued.
        if (methodCall.method.equals("scanImageUrl")) {
            var mScanPresenter = (ScanPresenter) this.first;
            var url = (String) methodCall.argument("url");
            if (url == null) {
                result.error("1002", "please enter your url", null);
                return;
            }
            mScanPresenter.executor.execute(new ScanTask(mScanPresenter, url, result, 1));
            return;
        }
        if (methodCall.method.equals("scanImageMemory")) {
            var mScanPresenter = (ScanPresenter) this.first;
            byte[] uint8list = (byte[]) methodCall.argument("uint8list");
            if (uint8list == null) {
                result.error("1003", "uint8list is not null", null);
                return;
            }
            mScanPresenter.executor.execute(new MemoryScanTask(mScanPresenter, uint8list, result, 15));
            return;
        }
        result.notImplemented();
    }

    /**
     * Clears the pending flag before forwarding, so the listener in first already sees pending as
     * false; second must be a CameraRequestState and first a CameraEventListener.
     */
    @Override
    public void onCameraEvent(String id, String method) {
        ((CameraRequestState) this.second).pending = false;
        ((CameraEventListener) this.first).onCameraEvent(id, method);
    }

    /**
     * Manager role, used by openCamera2, getCharacteristics and the availability methods: first is
     * the system CameraManager and second supplies the handler and the wrapper map.
     */
    public ScanHandler(Context context, CameraManagerCompatParams config) {
        this.kind = 16;
        this.first = (CameraManager) context.getSystemService("camera");
        this.second = config;
    }

    /**
     * Session role for captureBurst and setRepeating.
     */
    public ScanHandler(CameraCaptureSession session, CameraCaptureSessionCompatParams compatCreator) {
        this.kind = 14;
        this.first = session;
        this.second = compatCreator;
    }

    /**
     * Device role for createSession.
     */
    public ScanHandler(CameraDevice cameraDevice, CameraDeviceCompatParams compatImpl) {
        this.kind = 15;
        this.first = cameraDevice;
        this.second = compatImpl;
    }

    /**
     * validateConfig runs first, so a null state callback, null outputs or a null executor fail
     * before any wrapper is built or a session is requested. The state callback is then wrapped
     * together with the configuration's executor.
     */
    public void createSession(SessionConfigurationCompat config) throws CameraAccessExceptionCompat {
        var cameraDevice = (CameraDevice) this.first;
        validateConfig(cameraDevice, config);
        var outConfig = config.impl;
        var sessionCallback = new SessionStateCallbackExecutorWrapper(outConfig.getExecutor(), outConfig.getStateCallback());
        var outputConfigs = collectOutputs(outConfig.getOutputConfigurations());
        var compatImpl = (CameraDeviceCompatParams) this.second;
        // getClass() here and on inputConfig below acts as a null check that throws
        // NullPointerException.
        compatImpl.getClass();
        InputConfigurationCompat impl = outConfig.getInputConfiguration();
        var handler = compatImpl.handler;
        try {
            // An input configuration selects a reprocessable session; otherwise session type 1 selects
            // the constrained high-speed one and anything else a regular one.
            if (impl != null) {
                InputConfiguration inputConfig = impl.a.a;
                inputConfig.getClass();
                cameraDevice.createReprocessableCaptureSession(
                        inputConfig,
                        outputConfigs, sessionCallback, handler);
            } else if (outConfig.getSessionType() == 1) {
                cameraDevice.createConstrainedHighSpeedCaptureSession(outputConfigs,sessionCallback, handler);
            } else {
                cameraDevice.createCaptureSession(outputConfigs, sessionCallback, handler);
            }
        } catch (CameraAccessException e) {
            // CameraAccessException reaches callers only wrapped in CameraAccessExceptionCompat.
            throw new CameraAccessExceptionCompat(e);
        }
    }

    /**
     * A null executor or callback throws NullPointerException through getClass() before the camera
     * is opened. The platform sees only the wrapper pairing callback with executor, plus
     * config.handler.
     */
    public void openCamera2(String cameraId, Executor executor, CameraDevice.StateCallback callback) throws CameraAccessExceptionCompat {
        CameraDevice.StateCallback wrappedCallback;
        executor.getClass();callback.getClass();
        wrappedCallback = new DeviceStateCallbackExecutorWrapper(executor,callback);
        var config = (CameraManagerCompatParams) this.second;
        var cameraManager = (CameraManager) this.first;
        try {
            cameraManager.openCamera(cameraId, wrappedCallback, config.handler);
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }

    /**
     * Plain platform lookup with CameraAccessException turned into CameraAccessExceptionCompat;
     * first must be the CameraManager.
     */
    public CameraCharacteristics getCharacteristics(String cameraId) throws CameraAccessExceptionCompat {
        var cameraManager = (CameraManager) this.first;
        try {
            return cameraManager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }

    /**
     * Returns the shared immutable empty set, so adding to it throws
     * UnsupportedOperationException; nothing here throws the declared exception.
     */
    public Set getEmptySet() throws CameraAccessExceptionCompat {
        return Collections.emptySet();
    }

    /**
     * first stays null in this role; second holds the camera.
     */
    public ScanHandler(Camera2CameraImpl camera2CameraImpl) {
        this.kind = 8;
        this.second = camera2CameraImpl;
        this.first = null;
    }

    /**
     * second starts as an AtomicInteger at 0 beside the executor in first.
     */
    public ScanHandler(Executor executor) {
        this.kind = 11;
        this.first = executor;
        this.second = new AtomicInteger(0);
    }

    /**
     * Only kind 7 ignores a failure; every other kind turns it into an IllegalStateException
     * carrying the cause.
     */
    @Override
    public void onFailure(Throwable throwable) {
        switch (kind) {
            default: {
                throw new IllegalStateException("Future should never fail. Did it get completed by GC?", throwable);
            }
            case 7:
                return;
        }
    }

    private void ignoreError(Throwable e) {}

    /**
     * Every kind except 7 takes first as a Surface and second as a SurfaceTexture, and releases
     * the surface before its texture.
     */
    @Override
    public void onSuccess(Void unused) {
        switch (kind) {
            default: {
                var surface = (Surface) first;
                var surfaceTexture = (SurfaceTexture) second;
                surface.release();
                surfaceTexture.release();
                break;
            }
            case 7: {
                var cameraImpl = (Camera2CameraImpl) second;
                // Removing this session before the checks below lets the emptiness test count it
                // as finished.
                cameraImpl.releasedCaptureSessions.remove((CaptureSession) this.first);
                int state = StateOrdinal.of(cameraImpl.state);
                // States 1 and 4, or 5, or 6 with cameraDeviceError non-zero reach the close check; any other
                // state returns.
                if (state != 1 && state != 4) {
                    if (state != 5 && (state != 6 || cameraImpl.cameraDeviceError == 0)) {
                        return;
                    }
                    cameraImpl.debugLog("Camera reopen required. Checking if the current camera can be closed safely.",
                            null);
                }
                // The device is closed only when no released session is still pending and a device
                // is open; otherwise it stays as it is.
                if (cameraImpl.releasedCaptureSessions.isEmpty()) {
                    if (cameraImpl.cameraDevice != null) {
                        cameraImpl.debugLog("closing camera", null);
                        cameraImpl.cameraDevice.close();
                        // cameraDevice is nulled so a later callback cannot close it twice.
                        cameraImpl.cameraDevice = null;
                    }
                }
                return;
            }
        }
    }

    /**
     * Maps each OutputConfigurationCompat to its Surface in the same order, presizing the list. An
     * empty input gives an empty list, and any other element type throws ClassCastException.
     */
    public static ArrayList collectOutputs(List outputConfigs) {
        ArrayList outPutConfigs = new ArrayList<>(outputConfigs.size());
        for (Object o : outputConfigs) {
            OutputConfigurationCompat config = (OutputConfigurationCompat) o;
            var s = config.impl.getSurface();
            outPutConfigs.add(s);
        }
        return outPutConfigs;
    }

    /**
     * A null executor throws IllegalArgumentException before any state changes. The wrapper map is
     * guarded by its own lock, so each callback has one wrapper: registering the same callback
     * again, even with another executor, reuses the first wrapper and its executor. The platform
     * registration happens outside the lock.
     */
    public void registerAvailability(Executor executor, CameraAvailability availabilityCallback) {
        if (executor == null) {
            throw new IllegalArgumentException("executor was null");
        }
        var config = (CameraManagerCompatParams)this.second;
        AvailabilityCallbackExecutorWrapper wrapper;
        synchronized (config.wrappers) {
            wrapper = (AvailabilityCallbackExecutorWrapper) config.wrappers.get(availabilityCallback);
            if (wrapper == null) {
                wrapper = new AvailabilityCallbackExecutorWrapper(executor,availabilityCallback);
                config.wrappers.put(availabilityCallback, wrapper);
            }
        }
        ((CameraManager)this.first).registerAvailabilityCallback(wrapper, config.handler);
    }

    /**
     * The wrapper is taken out under the same lock that register uses, so a later register for
     * this callback builds a new wrapper. A null or unknown callback leaves wrapper null, and the
     * manager is still called with it.
     */
    public void unregisterAvailability(CameraManager.AvailabilityCallback availabilityCallback) {
        AvailabilityCallbackExecutorWrapper wrapper = null;
        if (availabilityCallback != null) {
            var config2 = (CameraManagerCompatParams)this.second;
            synchronized (config2.wrappers) {
                wrapper = (AvailabilityCallbackExecutorWrapper) config2.wrappers.remove(availabilityCallback);
            }
        }
        // wrapper.setDisabled() runs before the manager unregisters the wrapper.
        if (wrapper != null) {
            wrapper.setDisabled();
        }
        ((CameraManager)this.first).unregisterAvailabilityCallback(wrapper);
    }

    /**
     * cameraDevice.getClass() makes a null device throw NullPointerException first. A non-empty
     * physical camera id never fails validation: for example, camera 0 with physical id 2 is only
     * logged under the tag CameraDeviceCompat, and the loop goes on.
     */
    public static void validateConfig(CameraDevice cameraDevice, SessionConfigurationCompat config) {
        cameraDevice.getClass();
        SessionConfigurationCompatImpl outConfig = config.impl;
        // A null from getStateCallback() throws NullPointerException; null outputs or a null executor throw
        // IllegalArgumentException.
        outConfig.getStateCallback().getClass();
        List outputConfigs = outConfig.getOutputConfigurations();
        if (outputConfigs == null) {
            throw new IllegalArgumentException("Invalid output configurations");
        }
        if (outConfig.getExecutor() == null) {
            throw new IllegalArgumentException("Invalid executor");
        }
        String cameraID = cameraDevice.getId();
        Iterator iterator = outputConfigs.iterator();

        while(iterator.hasNext()) {
            OutputConfigurationCompat outConfig2 = (OutputConfigurationCompat)iterator.next();
            String physicalCameraID = outConfig2.impl.getPhysicalCameraId();
            if (physicalCameraID != null && !physicalCameraID.isEmpty()) {
                Logger.w("CameraDeviceCompat", StringConcatKt.concat("Camera ", cameraID, ": Camera doesn't support"
                        + " physicalCameraId ", physicalCameraID, ". Ignoring."));
            }
        }

    }


    /**
     * Builds the lookup used by transformSurfaceConfig and getSuggestedStreamSpecs: first maps
     * camera id to SupportedSurfaceCombination, and second is the one profile helper shared by
     * every entry. An empty set leaves the map empty, so the former returns null and the latter
     * throws for every id.
     */
    public ScanHandler(Context context, Object cameraManager, Set set) throws CameraUnavailableException {
        this.kind = 9;
        Camera2CamcorderProfileHelper listenFailListeners = new Camera2CamcorderProfileHelper();
        this.first = new HashMap<>();
        this.second = listenFailListeners;
        // An existing CameraManagerCompat is reused; anything else is replaced by one built on the main-thread
        // handler.
        CameraManagerCompat manager = cameraManager instanceof CameraManagerCompat
                ? (CameraManagerCompat)cameraManager : CameraManagerCompat.from(context, MainThreadAsyncHandler.getInstance());
        context.getClass();
        // One SupportedSurfaceCombination per camera id, keyed by id; set elements must be Strings.
        for (Object cameraId : set) {
            SupportedSurfaceCombination cxCamera = new SupportedSurfaceCombination(context, (String) cameraId, manager,(CamcorderProfileHelper) this.second);
            ((HashMap) this.first).put((String) cameraId, cxCamera);
        }
    }

    /**
     * Line-sampling role: first is the BitMatrix read by isInBounds and countTransitions.
     */
    public ScanHandler(BitMatrix inBits) throws NotFoundException {
        this.kind = 13;
        this.first = inBits;
        // NotFoundException from building the WhiteRectangleDetector escapes from this constructor.
        this.second = new WhiteRectangleDetector(inBits);
    }

    /**
     * x may be 0 but y must be above 0, and both must be below the matrix width and height; in a
     * 10 by 10 matrix, (0, 5) is inside while (5, 0) and (10, 5) are not.
     */
    public boolean isInBounds(ResultPoint point) {
        var x = point.getX();
        var y = point.getY();
        return x >= 0.0f && x < ((BitMatrix) this.first).getWidth() && y > 0.0f && y < ((BitMatrix) this.first).getHeight();
    }

    /**
     * Moves from to one step toward from, the step on each axis being the gap divided by counts +
     * 1; to (0, 0), from (10, 20) and counts 4 give (2, 4).
     */
    public static ResultPoint interpolatePoint(ResultPoint to,ResultPoint from, int counts) {
        float x = to.getX();
        float stepX = (from.getX() - x) / ((float)(counts + 1));
        float y = to.getY();
        return new ResultPoint(x + stepX,y+(from.getY() - y)/((float)(counts + 1)));
    }

    /**
     * Pushes each coordinate one unit away from the reference (w, h), and a coordinate equal to
     * the reference moves up; with reference (5, 5) the point (3, 7) becomes (2, 8).
     */
    public static ResultPoint offsetPoint(ResultPoint point,float w,float h) {
        float lx = point.getX();
        float x = lx < w ? lx - 1.0f : lx + 1.0f;
        float ly = point.getY();
        float y = ly < h ? ly - 1.0f
                : ly + 1.0f;
        return new ResultPoint(x,y);
    }

    /**
     * Walks the pixel line between the truncated endpoints with Bresenham steps and counts colour
     * changes. When the line is steeper than 45 degrees the axes are swapped, so the loop always
     * runs along the longer one. The end pixel itself is never sampled: from (0, 0) to (3, 0) over
     * a row black, white, white, black samples x 0 to 2 and returns 1.
     */
    public int countTransitions(ResultPoint from,ResultPoint to) {
        int fromX = (int) from.getX();
        int fromY = (int) from.getY();
        int toX = (int) to.getX();
        int toY = (int) to.getY();
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int temp = fromY;
            fromY = fromX;
            fromX = temp;

            temp = toY;
            toY = toX;
            toX = temp;
        }
        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        int error = -dx / 2;
        int ystep = fromY < toY ? 1 : -1;
        int xstep = fromX < toX ? 1 : -1;
        int transitions = 0;
        var image = (BitMatrix) this.first;
        // With swapped axes the loop variable is really y, so each get swaps the coordinates back.
        boolean lastColor = image.get(steep ? fromY : fromX,steep ? fromX : fromY);

        for (int x = fromX; x != toX; x += xstep) {
            boolean color = image.get(steep ? fromY : x,steep ? x : fromY);
            if (color != lastColor) {
                ++transitions;
                lastColor = color;
            }
            error += dy;
            if (error > 0) {
                // Once the row has reached the end row, the walk stops rather than stepping past
                // it.
                if (fromY == toY) {
                    break;
                }
                fromY += ystep;
                error -= dx;
            }
        }
        return transitions;
    }

    /**
     * Both operands must hold equal values in first. A zero operand returns the other operand
     * itself. Otherwise coefficients are XORed aligned at the lowest degree, and the longer
     * array's extra leading ones are copied: [1, 2, 3] and [5, 6] give [1, 7, 5], while [3, 4] and
     * [3, 5] give [0, 1], which the constructor trims to [1].
     */
    public ScanHandler flush(ScanHandler number) {
        if (!((v6.a_2) first).equals(number.first)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (isZero()) {
            return number;
        }
        if (number.isZero()) {
            return this;
        }
        int[] smallerCoefficients = (int[]) this.second;
        int[] largerCoefficients = (int[]) number.second;
        if (smallerCoefficients.length > largerCoefficients.length) {
            var temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        int[] sumDiff = new int[largerCoefficients.length];
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            sumDiff[i] = (smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i]);
        }
        return new ScanHandler((v6.a_2) this.first,sumDiff);
    }

    /**
     * Index 0 holds the highest degree. An empty array throws IllegalArgumentException, and
     * leading zeros are dropped, so [0, 0, 7, 1] becomes [7, 1] and [0, 0] becomes [0]. An array
     * that needs no trimming is kept by reference, not copied.
     */
    public ScanHandler(v6.a_2 field, int[] coefficients) {
        this.kind = 3;
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.first = field;
        int length = coefficients.length;
        // Starts at 1 because index 0 is already known to be zero when the loop runs.
        int firstNonZero = 1;
        // 去掉高位的 0 系数
        if (length > 1 && coefficients[0] == 0) {
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.second = new int[]{0};
            } else {
                int[] trimmed = new int[length - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.length);
                this.second = trimmed;
            }
        } else {
            this.second = coefficients;
        }
    }

    /**
     * listener reaches the platform only inside a wrapper paired with executor. A
     * CameraAccessException leaves unchanged through rethrow, although this method declares no
     * checked exception.
     */
    public int captureBurst(ArrayList requests, Executor executor, CameraCaptureSession.CaptureCallback listener) {
        try {
            CaptureCallbackExecutorWrapper chainedHandler = new CaptureCallbackExecutorWrapper(executor,listener);
            var compatCreator = (CameraCaptureSessionCompatParams)this.second;
            var session = (CameraCaptureSession) this.first;
            return session.captureBurst(requests, chainedHandler, compatCreator.handler);
        } catch (CameraAccessException e) {
            throw rethrow(e);
        }
    }

    /**
     * Same wrapping and exception path as captureBurst, for one repeating request.
     */
    public int setRepeating(CaptureRequest each, Executor executor, CameraCaptureSession.CaptureCallback listener) {
        try {
            CaptureCallbackExecutorWrapper chainedHandler = new CaptureCallbackExecutorWrapper(executor,listener);
            var compatCreator = (CameraCaptureSessionCompatParams)this.second;
            var session = (CameraCaptureSession) this.first;
            return session.setRepeatingRequest(each, chainedHandler, compatCreator.handler);
        } catch (CameraAccessException e) {
            throw rethrow(e);
        }
    }

    /**
     * first must be the font request callback and second the Handler it is posted to.
     */
    public void onResult(TypefaceResult result) {
        int status = result.status;
        var msgHandler = (Handler)this.second;
        var cb = (FontsContractCompat.FontRequestCallback) this.first;
        // Status 0 posts the typeface, any other status posts the status; either way cb runs on the
        // handler's thread.
        if (status == 0) {
            msgHandler.post(new TypefaceRetrievedTask(9,cb,result.typeface));
        } else {
            msgHandler.post(new TypefaceRequestFailedTask(status, 5,cb));
        }
    }

    /**
     * Reads from the array end, so degree 0 is the last element: for [7, 1], coefficient(0) is 1
     * and coefficient(1) is 7. A degree above degree() throws ArrayIndexOutOfBoundsException.
     */
    public int coefficient(int degree) {
        return ((int[]) this.second)[((int[]) this.second).length - 1 - degree];
    }
    /**
     * Gives the true degree because the constructor trims leading zeros; the zero polynomial [0]
     * has degree 0.
     */
    public int degree() {
        return ((int[])this.second).length - 1;
    }
    /**
     * Evaluates at the point mod. 0 gives the constant term, and 1 gives the XOR of all
     * coefficients, for example 6 for [7, 1]. Any other point uses Horner's scheme, combining the
     * running value with first's b before XORing in the next coefficient.
     */
    public int evaluate(int mod) {
        if (mod == 0) {
            return coefficient(0);
        }
        int[] coefficients = (int[]) this.second;
        if (mod == 1) {
            int result = 0;
            int length = coefficients.length;
            for (int j = 0; j < length; j++) {
                result ^= coefficients[j];
            }
            return result;
        }
        int result2 = coefficients[0];
        int size = coefficients.length;
        for (int j2 = 1; j2 < size; j2++) {
            result2 = ((v6.a_2)this.first).b(mod, result2) ^ coefficients[j2];
        }
        return result2;
    }
    /**
     * Looks only at the leading coefficient, which after trimming is 0 only for [0].
     */
    public boolean isZero() {
        return ((int[]) this.second)[0] == 0;
    }
    /**
     * Scalar 0 returns the c held by first, and scalar 1 returns this. Other scalars map every
     * coefficient through first's b into a new array.
     */
    public ScanHandler scale(int scalar) {
        if (scalar == 0) {
            return ((v6.a_2)this.first).c;
        }
        if (scalar == 1) {
            return this;
        }
        var size = ((int[]) this.second).length;
        int[] product = new int[size];
        for (int i = 0; i < size; i++) {
            product[i] = ((v6.a_2)this.first).b(((int[]) this.second)[i], scalar);
        }
        return new ScanHandler((v6.a_2)this.first,product);
    }

    /**
     * Kind 3 prints nonzero terms from the highest degree down, joined with + or -. A coefficient
     * of 1 is left out except on the constant term, and a printed coefficient is written as 1, a
     * or a^n from first's b table. Kind 12 prints the two Insets as Bounds{lower=... upper=...},
     * and other kinds fall back to Object.toString.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 3: {
                if (isZero()) {
                    return "0";
                }
                var result = new StringBuilder(degree() * 8);
                for (int degree = degree(); degree >= 0; degree--) {
                    int coefficient = coefficient(degree);
                    if (coefficient == 0) {
                        continue;
                    }
                    if (coefficient < 0) {
                        if (degree == degree()) {
                            result.append("-");
                        } else {
                            result.append(" - ");
                        }
                        coefficient = -coefficient;
                    } else if (result.length() > 0) {
                        result.append(" + ");
                    }
                    if (degree == 0 || coefficient != 1) {
                        var field = (v6.a_2) this.first;
                        if (coefficient == 0) {
                            throw new IllegalArgumentException();
                        }
                        int alphaPower = field.b[coefficient];
                        if (alphaPower == 0) {
                            result.append('1');
                        } else if (alphaPower == 1) {
                            result.append('a');
                        } else {
                            result.append("a^");
                            result.append(alphaPower);
                        }
                    }
                    if (degree != 0) {
                        if (degree == 1) {
                            result.append('x');
                        } else {
                            result.append("x^");
                            result.append(degree);
                        }
                    }
                }
                return result.toString();
            }
            case 12:
                return "Bounds{lower=" + (Insets) this.first + " upper=" + (Insets) this.second + "}";
            default:
                return super.toString();
        }
    }

    /**
     * first and second are parallel arrays: the first index whose track type equals type selects
     * the SampleQueue at that index, so types [1, 2] with type 2 return the second queue.
     */
    public TrackOutput trackOutput(int type) {
        int i = 0;
        while (true) {
            int[] trackTypes = (int[]) this.first;
            if (i >= trackTypes.length) {
                break;
            }
            if (type == trackTypes[i]) {
                return ((SampleQueue[]) this.second)[i];
            }
            i++;
        }
        // An unmatched type is logged and answered with a fresh DummyTrackOutput, never null.
        Log.w("BaseMediaChunkOutput", "Unmatched track of type: " + type);
        return new DummyTrackOutput();
    }

    /**
     * An unknown camera id returns null rather than throwing, unlike getSuggestedStreamSpecs.
     */
    @Override
    public SurfaceConfig transformSurfaceConfig(int lensFacing, String cameraId, int imgFormat, Size size) {
        var cxCamera = (SupportedSurfaceCombination)((HashMap) this.first).get(cameraId);
        if (cxCamera != null) {
            return SurfaceConfig.transformSurfaceConfig(lensFacing, imgFormat, size, cxCamera.i(imgFormat));
        }
        return null;
    }

    @Override
    public Pair getSuggestedStreamSpecs(int lensFacing, String cameraId, List streamSpecs, Map attachedSurfaces,
            boolean isConcurrentCameraModeOn,
            boolean expectFpsRange) {
        // An empty attachedSurfaces fails with IllegalArgumentException before the camera id is
        // looked up.
        Preconditions.checkArgument(!attachedSurfaces.isEmpty(),
                "No new use cases to be bound.");
        SupportedSurfaceCombination c = (SupportedSurfaceCombination)(
                (HashMap)this.first).get(cameraId);
        if (c != null) {
            return c.g(lensFacing, streamSpecs,
                    attachedSurfaces, isConcurrentCameraModeOn, expectFpsRange);
        }
        throw new IllegalArgumentException(StringConcatKt.concat(
                "No such camera id in supported combination list: ",
                cameraId));
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception, checked or not, is thrown unchanged.
        // The RuntimeException return type only lets callers write throw rethrow(e), and no call
        // ever returns.
        throw (T) thrown;
    }

}
