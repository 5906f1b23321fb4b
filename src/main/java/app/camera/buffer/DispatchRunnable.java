/*
 * Runs one of many unrelated deferred actions through a single Runnable type: kind picks a branch
 * in run, and target and argument are cast to whatever that branch needs. Most branches forward
 * the pair to one method. A few do their work inline: building a camera initialization notice,
 * composing a date-format error, applying a player update once all its acknowledgements are in,
 * delivering a player message, or running a task and then advancing a serial queue. Kinds without
 * a case of their own go to the default branch. Objects of the wrong type for a kind fail with
 * ClassCastException when run.
 */
package app.camera.buffer;

import analytics.ListenerInvocation;

import camerahost.EmptyReply;

import frame.FrameRelease;

import io.flutter.plugin.common.BinaryMessenger;

import receiver.IntentHandler;

import timeline.MediaTimeline;
import timeline.PeriodInfo;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Handler;
import android.view.Surface;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.utils.Threads;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;

import app.media.codec.EventPoster2;

import com.geetest.captcha.views.a_2$b_2$a;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.textfield.TextInputLayout;
import com.ixrevan.idensic.mobile.sdk.plugin.MethodCallHandler;
import com.ixrevan.idensic.mobile.sdk.plugin.MethodCallHandler$buildSdk$errorHandler$1;
import com.ixrevan.idensic.mobile.sdk.plugin.MethodCallHandler$buildSdk$eventHandler$1;
import com.ixrevan.sns.core.data.listener.SNSEvent;
import com.ixrevan.sns.core.data.model.SNSException;
import com.ixrevan.sns.core.presentation.base.ScreenEvent;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionCountryFieldView;
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentEventHandler;

import player.MultiTimeline;
import player.PlaybackInfoUpdate;
import player.PlaybackSnapshot;
import player.TargetMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Declared once for the whole switch: only case 25 uses positionDiscontinuity, and only
        // case 5 uses afRegionsSupported, which starts true and is cleared when AF regions are
        // unsupported.
        boolean positionDiscontinuity = false;
        boolean afRegionsSupported = true;
        switch (this.kind) {
            case 0:
                ((WorkCoordinator) this.target).submit((WorkItem) this.argument);
                return;
            case 1:
                ((SurfaceReceiver) this.target).onSurface((Surface) this.argument);
                return;
            case 2:
                ((preview.SurfaceRequestRelay) this.target).host.surfaceProvider.onSurfaceRequested((SurfaceRequest) this.argument);
                return;
            case 3:
                // The pending request and its callback are cleared only when the finishing request
                // is the same instance the holder still stores, so a newer request is left in
                // place; any held frame is released and dropped either way.
                preview.SurfaceViewHolder holder = (preview.SurfaceViewHolder) this.target;
                SurfaceRequest surfaceRequest = holder.surfaceRequest;
                if (surfaceRequest != null && surfaceRequest == ((SurfaceRequest) this.argument)) {
                    holder.surfaceRequest = null;
                    holder.pendingCallback = null;
                }
                FrameRelease frameRelease = holder.frameRelease;
                if (frameRelease != null) {
                    frameRelease.release();
                    holder.frameRelease = null;
                    return;
                }
                return;
            case 4:
                ((camerahost.ReplyHandler) this.target).reply(((exposure.OffsetSetting) this.argument).offset);
                return;
            case 5:
                // Collects the preview size, the EXPOSURE_LOCK and AUTO_FOCUS modes from the
                // session's settings map, and whether the camera accepts AE and AF metering
                // regions, then posts one notice carrying all of them on the event poster's
                // handler.
                camerahost.CameraSessionHost session = (camerahost.CameraSessionHost) ((camerahost.SessionCallback) this.target).session;
                channel.CameraEventPoster eventPoster = session.eventPoster;
                resolution.SizeSetting sizeSetting = (resolution.SizeSetting) this.argument;
                Integer width = sizeSetting.previewSize.getWidth();
                Integer height = sizeSetting.previewSize.getHeight();
                int exposureLockMode = ((exposurelock.LockModeSetting) session.features.settings.get("EXPOSURE_LOCK")).mode;
                int focusMode = ((autofocus.FocusModeSetting) session.features.settings.get("AUTO_FOCUS")).mode;
                Integer maxAeRegions = ((CameraCharacteristics) session.features.getExposurePoint().properties.characteristics).get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                // Regions count as supported only for a non-null maximum above zero: null or 0
                // gives false, and 1 or more gives true; the AF flag below follows the same rule
                // by clearing its preset true value.
                boolean aeRegionsSupported = maxAeRegions != null && maxAeRegions.intValue() > 0;
                Integer maxAfRegions = ((CameraCharacteristics) session.features.getFocusPoint().properties.characteristics).get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                if (maxAfRegions == null || maxAfRegions.intValue() <= 0) {
                    afRegionsSupported = false;
                }
                eventPoster.getClass();
                ((Handler) eventPoster.handler).post(new camerahost.InitializedNotice(eventPoster, width, height, aeRegionsSupported, afRegionsSupported, exposureLockMode, focusMode));
                return;
            case 6:
                ((camerahost.ReplyHandler) this.target).reply(this.argument);
                return;
            case 7:
                EmptyReply emptyReply = new EmptyReply(0);
                channel.CameraEventPoster cameraEventPoster = (channel.CameraEventPoster) this.target;
                messaging.ChannelSettings channelSettings = (messaging.ChannelSettings) cameraEventPoster.channelSettings;
                // The channel name is the fixed error-channel prefix with the configured suffix
                // appended.
                String channelName = "dev.flutter.pigeon.camera_android.CameraEventApi.error" + (String) channelSettings.channelSuffix;
                Object sharedCodec = bridge.ReplyChannel.sharedCodec;
                bridge.ReplyChannel replyChannel = new bridge.ReplyChannel((BinaryMessenger) channelSettings.messenger, channelName, camerahost.MessageCodecHolder.instance, null);
                String errorDescription = (String) this.argument;
                // The error text is sent as a one-element list, and the reply goes to a
                // ReplyForwarder tied to the same channel name.
                replyChannel.send(new ArrayList(Collections.singletonList(errorDescription)), new camerahost.ReplyForwarder(emptyReply, channelName, 1));
                return;
            case 8:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                int serviceConstant = JobInfoSchedulerService.a;
                // Passing false to jobFinished tells the job scheduler not to reschedule this job.
                jobInfoSchedulerService.jobFinished((JobParameters) this.argument, false);
                return;
            case 9:
                Threads.a((Runnable) this.target, (CountDownLatch) this.argument);
                return;
            case 10:
                DualSurfaceProcessor.g((DualSurfaceProcessor) this.target, (SurfaceRequest) this.argument);
                return;
            case 11:
                DualSurfaceProcessor.f((DualSurfaceProcessor) this.target, (SurfaceOutput) this.argument);
                return;
            case 12:
                androidx.lifecycle.h_2 dispatchQueue = (androidx.lifecycle.h_2) this.target;
                Runnable runnable = (Runnable) this.argument;
                // A refused offer raises IllegalStateException, so the runnable is never dropped
                // silently.
                if (dispatchQueue.d.offer(runnable)) {
                    dispatchQueue.a();
                    return;
                }
                throw new IllegalStateException("cannot enqueue any more runnables".toString());
            // Roles are reversed here: the target supplies the current index and the argument
            // receives it.
            case 13:
                ((selection.IndexReceiver) this.argument).receive(((common.IndexSource) this.target).current());
                return;
            case 14:
                com.geetest.captcha.e_2.a((com.geetest.captcha.e_2) this.target, (com.geetest.captcha.l_2) this.argument);
                return;
            case 15:
                a_2$b_2$a.a((com.geetest.captcha.views.a_2.b_2) this.target, (String) this.argument);
                return;
            case 16:
                com.geetest.captcha.x_2.a((com.geetest.captcha.x_2) this.target, (String) this.argument);
                return;
            case 17:
                com.google.android.material.datepicker.DateFormatTextWatcher dateWatcher = (com.google.android.material.datepicker.DateFormatTextWatcher) this.target;
                TextInputLayout textInputLayout = dateWatcher.a;
                Context context = textInputLayout.getContext();
                // Builds a three-line error for the layout: the first resource string as a
                // heading, the second formatted with the entered text, and the third formatted
                // with today's date as rendered by the watcher's own formatter.
                String errorTitle = context.getString(2131886267);
                String enteredText = (String) this.argument;
                String invalidFormat = String.format(context.getString(2131886269), enteredText.replace(' ', (char) 160));
                String exampleTemplate = context.getString(2131886268);
                long timeInMillis = com.google.android.material.datepicker.UtcDates.getTodayCalendar().getTimeInMillis();
                Date date = new Date(timeInMillis);
                textInputLayout.setError(errorTitle + "\n" + invalidFormat + "\n"
                        + String.format(exampleTemplate, dateWatcher.c.format(date).replace(' ', (char) 160)));
                dateWatcher.j.getError();
                dateWatcher.k.getClass();
                dateWatcher.i.a();
                return;
            case 18:
                MethodCallHandler$buildSdk$errorHandler$1.a((MethodCallHandler) this.target, (SNSException) this.argument);
                return;
            case 19:
                // Unlike the case above, the event is the target and the handler is the argument.
                MethodCallHandler$buildSdk$eventHandler$1.a((SNSEvent) this.target, (MethodCallHandler) this.argument);
                return;
            case 20:
                SNSApplicantDataSelectionCountryFieldView.f((SNSApplicantDataSelectionCountryFieldView) this.target, (Context) this.argument);
                return;
            case 21:
                DocumentEventHandler.handle((DocumentEventHandler) this.target, (ScreenEvent) this.argument);
                return;
            case 22:
                backnav.BackHost._access$addObserverForBackInvoker((backnav.BackHost) this.target, (backnav.BackCallbackEntry) this.argument);
                return;
            case 23:
                ((IntentHandler) this.target).handleIntent((Intent) this.argument);
                return;
            case 24:
                tasks.TaskCompletion taskCompletion = (tasks.TaskCompletion) this.argument;
                bridge.ValueTask valueTask = (bridge.ValueTask) this.target;
                valueTask.getClass();
                try {
                    // Any Exception from compute fails the completion instead of escaping run;
                    // throwables that are not Exceptions still propagate.
                    taskCompletion.setResult(valueTask.compute());
                    return;
                } catch (Exception e) {
                    taskCompletion.setException(e);
                    return;
                }
            case 25:
                player.PlayerCore playerCore = (player.PlayerCore) this.target;
                PlaybackInfoUpdate update = (PlaybackInfoUpdate) this.argument;
                // Each update carries the number of pending operations it acknowledges, and it is
                // applied only once the count reaches zero: 2 pending minus 1 gives 1 and waits,
                // then a next update with 1 brings the count to 0 and is applied.
                int pendingAcks = playerCore.pendingOperationAcks - update.operationAcks;
                playerCore.pendingOperationAcks = pendingAcks;
                // A discontinuity reported by an intermediate update is recorded so it is not lost
                // while the remaining acknowledgements arrive.
                if (update.positionDiscontinuity) {
                    playerCore.pendingDiscontinuityReason = update.discontinuityReason;
                    playerCore.hasPendingDiscontinuity = true;
                }
                if (pendingAcks == 0) {
                    MediaTimeline newTimeline = ((PlaybackSnapshot) update.playbackInfo).timeline;
                    // A timeline that turns from non-empty to empty resets the masking window
                    // index to -1 and the masking position to 0.
                    if (!playerCore.playbackSnapshot.timeline.isEmpty() && newTimeline.isEmpty()) {
                        playerCore.maskingWindowIndex = -1;
                        playerCore.maskingPositionMs = 0L;
                    }
                    if (!newTimeline.isEmpty()) {
                        List timelines = Arrays.asList(((MultiTimeline) newTimeline).childTimelines);
                        // The combined timeline must have exactly one child per source holder, and
                        // each holder then receives the child at its own index.
                        common.Diagnostics.check(timelines.size() == playerCore.holderSnapshots.size());
                        for (int index = 0; index < timelines.size(); index++) {
                            ((player.SourceHolderSnapshot) playerCore.holderSnapshots.get(index)).timeline = (MediaTimeline) timelines.get(index);
                        }
                    }
                    // This initial value stays unless a position discontinuity is found below.
                    long discontinuityPositionUs = -9223372036854775807L;
                    if (playerCore.hasPendingDiscontinuity) {
                        // It counts as a position discontinuity only if the period changed or the
                        // new discontinuity start differs from the current position.
                        if (!((PlaybackSnapshot) update.playbackInfo).periodId.equals(playerCore.playbackSnapshot.periodId) || ((PlaybackSnapshot) update.playbackInfo).discontinuityStartPositionUs != playerCore.playbackSnapshot.positionUs) {
                            positionDiscontinuity = true;
                        }
                        if (positionDiscontinuity) {
                            // With an empty timeline or an ad-group period the start position is
                            // reported as it is; otherwise the period's offset within its window
                            // is added, so a start of 5,000,000 us plus an offset of 1,000,000 us
                            // gives 6,000,000 us.
                            if (newTimeline.isEmpty() || ((PlaybackSnapshot) update.playbackInfo).periodId.isAdGroup()) {
                                discontinuityPositionUs = ((PlaybackSnapshot) update.playbackInfo).discontinuityStartPositionUs;
                            } else {
                                PlaybackSnapshot snapshot = (PlaybackSnapshot) update.playbackInfo;
                                source.PeriodKey periodKey = snapshot.periodId;
                                long startPositionUs = snapshot.discontinuityStartPositionUs;
                                Object periodUid = periodKey.periodUid;
                                PeriodInfo period = playerCore.period;
                                newTimeline.getPeriodByUid(periodUid, period);
                                discontinuityPositionUs = startPositionUs + period.positionInWindowUs;
                            }
                        }
                    }
                    // The pending flag is cleared before notifying, while the last recorded reason
                    // is passed even when no discontinuity is reported.
                    playerCore.hasPendingDiscontinuity = false;
                    playerCore.updatePlaybackInfo((PlaybackSnapshot) update.playbackInfo, 1, positionDiscontinuity, playerCore.pendingDiscontinuityReason, discontinuityPositionUs, -1);
                    return;
                }
                return;
            case 26:
                TargetMessage message = (TargetMessage) this.argument;
                player.PlaybackLoop playbackLoop = (player.PlaybackLoop) this.target;
                playbackLoop.getClass();
                try {
                    // A message canceled before this task runs is not delivered.
                    synchronized (message) {
                        if (message.canceled) {
                            return;
                        }
                    }
                    try {
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        // The message is marked processed whether handleMessage returns or throws.
                        message.markAsProcessed(true);
                    }
                    return;
                } catch (player.PlaybackFailure failure) {
                    common.Diagnostics.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", failure);
                    // A PlaybackFailure is logged and rethrown unchecked, so it is not swallowed
                    // on the delivering thread.
                    throw new RuntimeException(failure);
                }
            case 27:
                EventPoster2 eventPoster2 = (EventPoster2) this.target;
                eventPoster2.getClass();
                int platformLevel = common.PlatformInfo.level;
                analytics.AnalyticsDispatcher dispatcher = eventPoster2.eventSource.owner.analyticsDispatcher;
                analytics.EventStamp eventStamp = dispatcher.currentEventStamp();
                String argumentText = (String) this.argument;
                // The string argument is forwarded with the current event stamp to the analytics
                // dispatcher under event id 1012.
                dispatcher.sendEvent(eventStamp, 1012, new ListenerInvocation(eventStamp, argumentText, 25));
                return;
            case 28:
                audio.AudioDecoderRenderer renderer = (audio.AudioDecoderRenderer) ((wrapper.RendererRef) this.target).renderer;
                EventPoster2 rendererEvents = renderer.eventPoster;
                Handler handler = rendererEvents.handler;
                // Without a handler the decode statistics are dropped instead of delivered.
                if (handler != null) {
                    handler.post(new audio.AudioEventTask(rendererEvents, (decoder.DecodeStats) this.argument, 1));
                    return;
                }
                return;
            default:
                Runnable task = (Runnable) this.argument;
                serial.SerialQueue queue = (serial.SerialQueue) this.target;
                queue.getClass();
                try {
                    task.run();
                    return;
                } finally {
                    // scheduleNext runs in finally, so the queue moves on even when the task
                    // throws; the exception itself still propagates.
                    queue.scheduleNext();
                }
        }
    }
}
