/*
 * Runnable that brings a reporter's registration with the search engine manager in line with the
 * wanted flag, adding or removing the listener on each run as needed.
 */
package unnamed;

final class ListenerRegistrar implements Runnable {
   boolean wanted;
   /**
    * Set on addListener and cleared on removeListener, so repeated runs with the same wanted value
    * never add or remove the listener twice.
    */
   private boolean registered;
   private final Reporter listener;

   public ListenerRegistrar(final Reporter listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      if(this.wanted && !this.registered) {
         this.registered = true;
         SearchEngineManager.getInstance().addListener(this.listener);
      } else if(!this.wanted && this.registered) {
         this.registered = false;
         SearchEngineManager.getInstance().removeListener(this.listener);
      }

   }
}
