/*
 * Listens on the event bus for browser-activity starts, stops and resets, and drives the owning
 * Sequence. A start more than sessionTimeout after the stored time counts a new session; otherwise
 * it only reports the current count.
 */
package unnamed;

final class SessionTracker {
   final Sequence owner;
   
   private SessionTracker(Sequence owner) {
      this.owner = owner;
   }
   
   SessionTracker(Sequence owner, byte ignored) {
      this(owner);
   }
   
   @Subscribe
   public final void onActivityStarted(StartEvent event) {
      Sequence sequence = this.owner;
      if (event.activity instanceof BrowserActivity) {
         boolean isRecent;
         if (sequence.prefs.contains("asm_tp")) {
            long lastActive = sequence.prefs.getLong("asm_tp", 0L);
            // Example with the 30-minute default: 20 minutes since the stamp is 1,200,000 ms,
            // which is at most 1,800,000, so the start is recent and nothing is counted. After 40
            // minutes a new session is counted.
            isRecent = System.currentTimeMillis() - lastActive <= sequence.sessionTimeout;
         } else {
            isRecent = false;
         }

         if (!isRecent) {
            sequence.recordSession(true);
         } else {
            AppServices.getCockpit().send(9, Integer.valueOf(sequence.getSessionCount()));
         }

      }
   }
   
   @Subscribe
   public final void onActivityStopped(StopEvent event) {
      Sequence sequence = this.owner;
      BaseActivity activity = event.activity;
      // A finishing activity leaves the stored time alone; other stops refresh it without counting
      // and send code 8.
      if (activity instanceof BrowserActivity && !activity.isFinishing()) {
         sequence.recordSession(false);
         AppServices.getCockpit().send(8, Integer.valueOf(sequence.getSessionCount()));
      }
   }
   
   @Subscribe
   public final void onReset(ResetEvent event) {
      if (event.reset) {
         // With the time removed, the next browser start counts a new session whatever the
         // timeout.
         this.owner.prefs.edit().remove("asm_tp").apply();
         AppServices.getCockpit().send(10, Integer.valueOf(this.owner.getSessionCount()));
      }

   }
}
