/*
 * Runnable that sends an analytics event stamped with the reading period's event time. Kind 0
 * sends event 1018 and kind 1 sends event 1021. The constructor used picks the kind.
 */
package app.media.codec;

import analytics.AnalyticsCollector;
import analytics.ListenerInvocation;
import platform.DeviceInfo;
import source.PeriodId;

public final class StatsReporter implements Runnable {
  public final EventPoster2 owner;
  public final int kind;

  /**
   * Selects kind 0, event 1018; the two constructors are told apart by whether the int or the long
   * comes first.
   */
  public StatsReporter(EventPoster2 owner, int frameCount, long elapsedMs) {
    kind = 0;
    this.owner = owner;
  }

  @Override
  public void run() {
    EventPoster2 poster = owner;
    int kind = this.kind;
    poster.getClass();
    switch (kind) {
      case 0:
      int sdkInt = DeviceInfo.SDK_INT;
      AnalyticsCollector analytics = poster.eventSource.player.analyticsCollector;
      analytics.sendEvent(
          analytics.eventTimeFor((PeriodId) analytics.mediaPeriods.readingPeriod),
          1018, new ListenerInvocation(11));
      break;
      default:
      sdkInt = DeviceInfo.SDK_INT;
      analytics = poster.eventSource.player.analyticsCollector;
      analytics.sendEvent(
          analytics.eventTimeFor((PeriodId) analytics.mediaPeriods.readingPeriod),
          1021, new ListenerInvocation(17));
      break;
    }
  }

  /**
   * Selects kind 1, event 1021.
   */
  public StatsReporter(EventPoster2 owner, long offsetUs, int frameCount) {
    kind = 1;
    this.owner = owner;
  }
}
