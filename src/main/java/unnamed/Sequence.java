/*
 * Counts sessions in the preferences for PrefKey.ANALYTICS, keeping the count under "asm_sc" and
 * the last-active time under "asm_tp". The constructor registers a SessionTracker on EventBus,
 * which calls recordSession.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public final class Sequence {
   private static final long defaultTimeoutMs = TimeUnit.MINUTES.toMillis(30L);
   final SharedPreferences prefs = AppServices.getPreferences(PrefKey.ANALYTICS);
   long sessionTimeout = defaultTimeoutMs;
   
   Sequence() {
      EventBus.register(new SessionTracker(this, (byte) 0));
   }
   
   final void recordSession(boolean countSession) {
      SharedPreferences.Editor editor = this.prefs.edit();
      if (countSession) {
         // A missing count reads as 0, so the first counted session stores 1 and sends it with
         // code 7.
         int count = this.prefs.getInt("asm_sc", 0) + 1;
         editor.putInt("asm_sc", count);
         AppServices.getCockpit().send(7, Integer.valueOf(count));
      }

      editor.putLong("asm_tp", System.currentTimeMillis()).apply();
   }
   
   public final int getSessionCount() {
      // Returns 1 while no count is stored.
      return this.prefs.getInt("asm_sc", 1);
   }
}
