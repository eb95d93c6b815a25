/*
 * Event carrying one flag; SessionTracker.onReset acts only when it is true.
 */
package unnamed;

public class ResetEvent {
   public final boolean reset;
   
   public ResetEvent(boolean reset) {
      this.reset = reset;
   }
}
