/*
 * Opens the notification settings fragment through a transition event. The event is posted only
 * while the owner is attached, added and not being removed.
 */
package unnamed;

import android.view.View;

final class OpenPreferenceListener extends ThrottledClickListener {
   final BaseSettingsFragment owner;

   OpenPreferenceListener(BaseSettingsFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onSingleClick(View view) {
      if(!this.owner.isDetached() && this.owner.isAdded() && !this.owner.isRemoving()) {
         TransitionBuilder builder = TransitionParams.builderForFragment(FacebookNotificationSettingsFragment.newInstance());
         // The transition's enter and exit animations are set before the builder is built and
         // posted.
         builder.enterAnim = IntentType.REPLACE;
         builder.exitAnim = 4099;
         EventBus.dispatchEvent(builder.build());
      }

   }
}
