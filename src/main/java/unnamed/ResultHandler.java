/*
 * Passes each non-null batch to the subclass and records a null batch as pending. The next onEmpty
 * then clears the flag and adds this handler to the recommendation manager's listeners again.
 */
package unnamed;

abstract class ResultHandler implements BatchListener {
   protected final RecommendationManager target;
   private boolean pending;

   public ResultHandler(RecommendationManager target) {
      this.target = target;
   }

   protected abstract void handleResult(ArticleBatch batch);

   @Override
   public final void onResult(ArticleBatch batch) {
      if(batch == null) {
         this.pending = true;
      } else {
         this.handleResult(batch);
      }

   }

   @Override
   public final void onEmpty() {
      if(this.pending) {
         this.pending = false;
         RecommendationManager manager = this.target;
         manager.addListener(this);
      }

   }
}
