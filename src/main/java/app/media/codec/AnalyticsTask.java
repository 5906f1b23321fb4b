/*
 * Runnable that carries one of two jobs, chosen by which constructor built it. Kind 0 reports
 * event 26 to the player's analytics collector, carrying the callback object and time. It also
 * notifies the player's listeners when that object is the current video output. Kind 1 hands the
 * time to the Firebase Analytics measurement service and reports success or the exception to a
 * ResultCallback.
 */
package app.media.codec;

import analytics.AnalyticsCollector;
import analytics.EventTime;
import analytics.ListenerInvocation;

import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import completion.ResultCallback;
import components.EventTask;
import platform.DeviceInfo;
import player.PlayerCore;
import plugin.AnalyticsPlugin;

public final class AnalyticsTask implements Runnable {
  /**
   * Set to 0 by the EventPoster2 constructor and 1 by the AnalyticsPlugin constructor; run treats
   * every non-zero value as the Firebase job.
   */
  public final int kind;
  public final Object owner;
  public final Object callback;
  public final long timeUs;

  public AnalyticsTask(EventPoster2 owner, Object callback, long timeUs) {
    kind = 0;
    this.owner = owner;
    this.callback = callback;
    this.timeUs = timeUs;
  }

  @Override
  public void run() {
    Object callback = this.callback;
    long timeUs = this.timeUs;
    Object owner = this.owner;
    switch (kind) {
      case 0:
      {
        EventPoster2 poster = (EventPoster2) owner;
        poster.getClass();
        int sdkInt = DeviceInfo.SDK_INT;
        PlayerCore service = poster.eventSource.player;
        AnalyticsCollector analytics = service.analyticsCollector;
        EventTime event = analytics.currentEventTime();
        analytics.sendEvent(event, 26, new EventTask(event, callback, timeUs));
        // Reference comparison: the listener event fires only when the object just reported is the
        // one the player currently uses as video output.
        if (service.videoOutput == callback) {
          ListenerInvocation listener =
              new ListenerInvocation(7);
          service.listeners.sendEvent(26, listener);
        }
        break;
      }

      default:
      {
        AnalyticsPlugin source = (AnalyticsPlugin) owner;
        ResultCallback callbackRef = (ResultCallback) callback;
        try {
          FirebaseAnalytics firebase = source.analytics;
          // If analytics is null, reading .a throws NullPointerException, which the catch below
          // reports through onError.
          q0_2 service = (firebase == null ? null : firebase).a;
          service.getClass();
          service.a(new f0_2(service, timeUs));
          // Reached only after the service call returns without throwing, so success and error are
          // mutually exclusive for one run.
          callbackRef.onSuccess(null);
        } catch (Exception e) {
          callbackRef.onError(e);
        }
        break;
      }
    }
  }

  public AnalyticsTask(AnalyticsPlugin source, long timeUs, ResultCallback callback) {
    this.kind = 1;

    this.owner = source;
    this.timeUs = timeUs;
    this.callback = callback;
  }
}
