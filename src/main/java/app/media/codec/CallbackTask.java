/*
 * Runnable that forwards a decoder counter set to the player's analytics collector, with kind
 * choosing the event. Kind 0 sends event 1015 stamped with the current event time. Any other kind
 * sends event 1020 stamped with the reading period's event time, then clears the player's
 * videoCounters.
 */
package app.media.codec;

import analytics.AnalyticsCollector;
import analytics.EventTime;
import analytics.ListenerInvocation;
import platform.DeviceInfo;
import player.ComponentListener;
import player.DecoderCounterSet;
import player.PlayerCore;
import source.PeriodId;

public final class CallbackTask implements Runnable {
  public final int kind;

  public final EventPoster2 owner;
  public final DecoderCounterSet session;

  /**
   * kind is stored as given; only 0 is special, and every other value takes run's default branch.
   */
  public CallbackTask(EventPoster2 owner, DecoderCounterSet session, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.session = session;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: {
        EventPoster2 poster = owner;
    poster.getClass();
    int sdkInt = DeviceInfo.SDK_INT;
    PlayerCore service = poster.eventSource.player;
    service.getClass();
    AnalyticsCollector analytics = service.analyticsCollector;
    EventTime event = analytics.currentEventTime();
    analytics.sendEvent(event, 1015, new ListenerInvocation(event, session, 23));
        break;
      }

      default: {
        EventPoster2 poster = owner;
        DecoderCounterSet session = this.session;
        poster.getClass();
        // Synchronizes with writers of the counters.
        synchronized (session) {
        }
        ComponentListener source = poster.eventSource;
        int sdkInt = DeviceInfo.SDK_INT;
        PlayerCore service = source.player;
        AnalyticsCollector analytics = service.analyticsCollector;
        // The time is taken from the period being read rather than the current one, unlike kind 0.
        EventTime event =
            analytics.eventTimeFor((PeriodId) analytics.mediaPeriods.readingPeriod);
        analytics.sendEvent(event, 1020,
            new ListenerInvocation(event, session, 21));
        // Cleared only after the event has been sent, so listeners receive the counters before the
        // player drops its reference.
        service.videoCounters = null;
        break;
      }
    }
  }
}
