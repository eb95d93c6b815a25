/*
 * Turns bus events about install retries, foreground kills and startup failures into analytics
 * events sent through the owning AnalyticsTracker, which creates this handler and passes it to
 * retain.
 */
package unnamed;

final class ErrorEventHandler {
  final AnalyticsTracker owner;

  private ErrorEventHandler(AnalyticsTracker owner) {
    this.owner = owner;
  }

  ErrorEventHandler(AnalyticsTracker owner, byte unused) {
    this(owner);
  }

  @Subscribe public final void onInstallRetry(IndexHolder event) {
    // A zero or negative index sends nothing. A positive one is sent both as the label text and as
    // the numeric value.
    if (event.index > 0) {
      owner.sendEvent("Application", "Install retry success", Integer.toString(event.index), (long) event.index);
    }
  }

  @Subscribe public final void onKilled(UtilityHolder event) {
    owner.sendEvent("Error", "Termination", "Killed in foreground");
  }

  @Subscribe public final void onErrorCode(FailureWrapper event) {
    switch (event.reason) {
      case NO_TIMEOUT:
        owner.sendEvent("Error", "Startup", "Wave forever");
        break;
      case LIB_DECOMPRESS_FAILED:
        owner.sendEvent("Error", "Startup", "Decompression");
        break;
      case LOC_REQUEST_FAILED:
        owner.sendEvent("Error", "Startup", "Resource request");
        break;
      case PUSHED_CONTENT_REQUEST_FAILED:
        owner.sendEvent("Error", "Startup", "Push request");
        break;
      case BLOCKED_NETWORK:
        owner.sendEvent("Error", "Startup", "Blocked network");
        break;
      // Any other reason is reported under the same category with the label "Unknown".
      default:
        owner.sendEvent("Error", "Startup", "Unknown");
        break;
    }
  }

}
