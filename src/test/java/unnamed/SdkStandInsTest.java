package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.appboy.Appboy;
import com.appboy.AppboyGcmReceiver;
import com.appboy.enums.inappmessage.ClickAction;
import com.appboy.models.InAppMessageModal;
import com.appboy.models.MessageButton;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Project classes driven through the outside SDKs' stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SdkStandInsTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void appboyPushIsPostedThroughTheProjectsNotificationFactory() {
    // The factory is installed before any push arrives, so the posted notification's DEFAULT_ALL
    // defaults show that it was built by the project class.
    Appboy.setCustomAppboyNotificationFactory(new PushNotificationFactory());
    Intent push = new Intent().putExtra("_ab", "true").putExtra("t", "Title").putExtra("a", "Body");
    new AppboyGcmReceiver().onReceive(app, push);
    // This intent has no "_ab" extra, and it must not add a notification, which is why the count
    // below is 1.
    new AppboyGcmReceiver().onReceive(app, new Intent().putExtra("t", "not from Appboy"));
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    List<Notification> posted = shadowOf(manager).getAllNotifications();
    assertEquals(1, posted.size());
    assertEquals(Notification.DEFAULT_ALL, posted.get(0).defaults);
  }

  public static class InAppEvents {
    /**
     * Delivery order is kept, because the test compares the whole list, order included.
     */
    final List<Object> received = new ArrayList<>();

    @Subscribe
    public void onModal(InAppMessageEvent event) {
      received.add(event.modal);
    }

    @Subscribe
    public void onHint(HintedMessage event) {
      received.add(event.index);
    }
  }

  @Test
  public void inAppMessagesHandedToTheManagerReachTheBusOnlyWhenComplete() {
    AppboyInAppMessageManager manager = AppboyInAppMessageManager.getInstance();
    manager.setCustomInAppMessageManagerListener(new InAppMessageListener());
    // A set-up Robolectric activity gives the manager an activity to register with before messages
    // are added.
    manager.registerInAppMessageManager(Robolectric.buildActivity(Activity.class).setup().get());
    InAppEvents events = new InAppEvents();
    EventBus.register(events);
    List<MessageButton> buttons = List.of(new MessageButton("OK", ClickAction.NONE, null));
    InAppMessageModal complete = new InAppMessageModal("Header", "Message", buttons, null);
    manager.addInAppMessage(complete);
    // The same modal without buttons must not show up in the received list.
    manager.addInAppMessage(new InAppMessageModal("Header", "Message", null, null));
    // The map carries the hint as the string "3", and the expected list holds the Integer 3 from
    // onHint.
    manager.addInAppMessage(new InAppMessageModal("", "", null, Collections.singletonMap("hint_index", "3")));
    // Draining the main looper runs any delivery posted to it before the subscriber is removed.
    shadowOf(Looper.getMainLooper()).idle();
    // The bus is reached through static calls, so unregistering keeps this subscriber from
    // collecting events in later tests.
    EventBus.unregister(events);
    assertEquals(List.of(complete, 3), events.received);
  }
}
