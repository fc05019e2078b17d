/*
 * Immutable copy of a TimingSnapshotBuilder's timing and request details. The builder's start and
 * end times become startTimeMs and durationMs; no end time is kept.
 */
package app.core;

public final class TimingSnapshot {
  public final long startTimeMs;
  public final long durationMs;
  public final int sequence;
  public final String networkName;
  public final int maxRetries;
  public final int retryCount;
  public final String requestUrl;
  public final String userAgent;
  public final int statusCode;
  public final boolean enabled;
  public final String sourceName;
  public final String lookupKey;
  public final String errorText;
  public final String mediaType;

  public TimingSnapshot(TimingSnapshotBuilder src) {
    statusCode = src.statusCode;
    // Duration is end minus start. For example, a start of 1500 and an end of 1800 give 300, and
    // an end before the start gives a negative value.
    durationMs = src.endTimeMs - src.startTimeMs;
    enabled = src.enabled;
    retryCount = src.retryCount;
    maxRetries = src.maxRetries;
    sequence = src.sequence;
    lookupKey = src.lookupKey;
    sourceName = src.sourceName;
    errorText = src.errorText;
    networkName = src.networkName;
    mediaType = src.mediaType;
    requestUrl = src.requestUrl;
    userAgent = src.userAgent;
    startTimeMs = src.startTimeMs;
  }
}
