/*
 * Runnable that reports a decoder's name, timestamp and duration to the player's analytics
 * collector at the current event time. Kind 0 sends event 1016 with tag 26; any other kind sends
 * event 1008 with tag 8.
 */
package app.media.codec;

import analytics.AnalyticsCollector;
import analytics.EventTime;
import analytics.ListenerInvocation;
import platform.DeviceInfo;

public final class EventPoster implements Runnable {

  public final int kind;
  public final Object owner;
  public final String decoderName;
  public final long durationMs;
  public final long timestampMs;

  /**
   * owner is typed Object, but run casts it to EventPoster2, so any other type throws
   * ClassCastException when run.
   */
  public EventPoster(Object owner, String decoderName, long durationMs, long timestampMs,
      int kind) {
    this.kind = kind;
    this.owner = owner;
    this.decoderName = decoderName;
    this.durationMs = durationMs;
    this.timestampMs = timestampMs;
  }

  @Override
  public void run() {
    EventPoster2 poster = (EventPoster2) owner;
    poster.getClass();
    switch (kind) {
      case 0: {
        int sdkInt = DeviceInfo.SDK_INT;
        AnalyticsCollector analytics = poster.eventSource.player.analyticsCollector;
        EventTime event = analytics.currentEventTime();
        analytics.sendEvent(event, 1016,
            new ListenerInvocation(event, decoderName, timestampMs, durationMs, 26));
        break;
      }

      default: {
        int sdkInt = DeviceInfo.SDK_INT;
        AnalyticsCollector analytics = poster.eventSource.player.analyticsCollector;
        EventTime event = analytics.currentEventTime();
        analytics.sendEvent(event, 1008,
            new ListenerInvocation(event, decoderName, timestampMs, durationMs, 8));
        break;
      }
    }
  }
}
