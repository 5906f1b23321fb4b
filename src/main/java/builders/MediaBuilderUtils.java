/*
 * Static one-line helpers that forward to Android platform calls. They set mime types, codec name,
 * width, height, bitrate and channel count on a TrackChangeEvent builder. Others read the top-left
 * and top-right rounded corners from window insets and make a notification builder show a
 * foreground service notification immediately. These platform APIs exist only from Android 12 (API
 * 31) on, so callers must check the SDK level first.
 */
package builders;

import android.app.Notification;
import android.media.metrics.TrackChangeEvent;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class MediaBuilderUtils {

  public static void applySampleMimeType(
      TrackChangeEvent.Builder builder, String sampleMimeType) {
    builder.setSampleMimeType(sampleMimeType);
  }

  public static void applyHeight(TrackChangeEvent.Builder builder, int height) {
    builder.setHeight(height);
  }

  public static void applyCodecName(TrackChangeEvent.Builder builder, String codecName) {
    builder.setCodecName(codecName);
  }

  public static void applyChannelCount(TrackChangeEvent.Builder builder, int channelCount) {
    builder.setChannelCount(channelCount);
  }

  /**
   * getRoundedCorner returns null when the display has no rounded corner at that position, so
   * callers must handle null.
   */
  public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
    return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
  }

  public static void applyForegroundServiceBehavior(Notification.Builder builder) {
    // FOREGROUND_SERVICE_IMMEDIATE shows the notification at once instead of letting the system
    // delay it.
    builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
  }

  public static void applyBitrate(TrackChangeEvent.Builder builder, int bitrate) {
    builder.setBitrate(bitrate);
  }

  public static void applyContainerMimeType(
      TrackChangeEvent.Builder builder, String containerMimeType) {
    builder.setContainerMimeType(containerMimeType);
  }

  public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
    return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
  }

  public static void applyWidth(TrackChangeEvent.Builder builder, int width) {
    builder.setWidth(width);
  }
}
