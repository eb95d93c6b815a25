/*
 * Keeps one ComponentRecord per reachable side-channel service, each with its own FIFO of tasks.
 * The binder callbacks only post messages, so records, queues and bindings are read and changed on
 * the handler's thread alone. A queued task goes to every record left after updateListeners.
 * processQueue binds if needed, then sends from the head until the queue empties or a call fails,
 * and any leftover goes to scheduleRetry. refCount counts retries since the last successful bind
 * or connection.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.INotificationSideChannel;
import android.util.Log;
import android.util.Pair;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Delivers side-channel notifications to the side-channel services of the enabled notification
 * listeners. Work runs on its own thread: message 0 queues a task for every listener, 1 and 2
 * report a service connecting or disconnecting, and 3 retries a listener's queue. A listener whose
 * service can't be reached is retried with a doubling delay, six times at most.
 */
final class SideChannelManager implements Handler.Callback, ServiceConnection {
    private static final String TAG = "SideChannelManager";
    private static final String ACTION_BIND_SIDE_CHANNEL = "android.support.BIND_NOTIFICATION_SIDE_CHANNEL";
    private static final int MAX_RETRIES = 6;
    private static final int RETRY_BASE_DELAY_MS = 1000;

    private final Context context;
    final Handler handler;
    private final Map<ComponentName, ComponentRecord> records = new HashMap<ComponentName, ComponentRecord>();
    private Set<String> cachedEnabledPackages = new HashSet<String>();

    SideChannelManager(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread("NotificationSideChannel");
        thread.start();
        // Passing this as the Callback routes every message on the new thread's looper to
        // handleMessage.
        this.handler = new Handler(thread.getLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                queueTask((ServiceCallback) msg.obj);
                return true;
            case 1:
                Pair<?, ?> connected = (Pair<?, ?>) msg.obj;
                onConnected((ComponentName) connected.first, (IBinder) connected.second);
                return true;
            case 2:
                onDisconnected((ComponentName) msg.obj);
                return true;
            case 3:
                onRetry((ComponentName) msg.obj);
                return true;
            // Unknown codes return false, which leaves the message to the Handler's own
            // handleMessage.
            default:
                return false;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Posted rather than handled here so that the record map is only touched on the handler
        // thread.
        handler.obtainMessage(1, new Pair<ComponentName, IBinder>(name, service)).sendToTarget();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        handler.obtainMessage(2, name).sendToTarget();
    }

    private void queueTask(ServiceCallback task) {
        updateListeners();
        for (ComponentRecord record : records.values()) {
            // The same task object joins every record's queue. Each record sends it separately, so
            // one unreachable listener does not hold back the others.
            record.pending.add(task);
            processQueue(record);
        }
    }

    private void onConnected(ComponentName name, IBinder service) {
        ComponentRecord record = records.get(name);
        if (record != null) {
            record.binding = INotificationSideChannel.Stub.asInterface(service);
            // A live connection restarts the retry count, so a later failure backs off from one
            // second again.
            record.refCount = 0;
            processQueue(record);
        }
    }

    private void onDisconnected(ComponentName name) {
        ComponentRecord record = records.get(name);
        if (record != null) {
            // The record stays in the map with no binding; the next processQueue binds it again.
            unbind(record);
        }
    }

    private void onRetry(ComponentName name) {
        ComponentRecord record = records.get(name);
        if (record != null) {
            processQueue(record);
        }
    }

    /** Follows the enabled listener packages: new side-channel services get a record, gone ones lose it. */
    private void updateListeners() {
        Set<String> enabledPackages = CompatNotificationManager.getEnabledListenerPackages(context);
        // When the set is unchanged, the records already match it, so the package manager query is
        // skipped.
        if (enabledPackages.equals(cachedEnabledPackages)) {
            return;
        }
        cachedEnabledPackages = enabledPackages;
        List<ResolveInfo> services = context.getPackageManager()
                .queryIntentServices(new Intent(ACTION_BIND_SIDE_CHANNEL), 0);
        Set<ComponentName> components = new HashSet<ComponentName>();
        for (ResolveInfo info : services) {
            if (!enabledPackages.contains(info.serviceInfo.packageName)) {
                continue;
            }
            // Services guarded by a permission get no record.
            if (info.serviceInfo.permission != null) {
                Log.w(TAG, "Permission present on component " + info.serviceInfo.name + ", not adding listener record.");
                continue;
            }
            components.add(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
        }
        for (ComponentName component : components) {
            if (!records.containsKey(component)) {
                records.put(component, new ComponentRecord(component));
            }
        }
        Iterator<Map.Entry<ComponentName, ComponentRecord>> it = records.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<ComponentName, ComponentRecord> entry = it.next();
            // Records of services no longer listed are unbound and removed through the iterator,
            // which avoids a ConcurrentModificationException.
            if (!components.contains(entry.getKey())) {
                unbind(entry.getValue());
                it.remove();
            }
        }
    }

    private boolean bind(ComponentRecord record) {
        // When already bound there is nothing to do, and the retry count is kept.
        if (record.bound) {
            return true;
        }
        Intent intent = new Intent(ACTION_BIND_SIDE_CHANNEL).setComponent(record.componentName);
        record.bound = context.bindService(intent, this, CompatNotificationManager.apiLevel);
        if (record.bound) {
            record.refCount = 0;
        } else {
            Log.w(TAG, "Unable to bind to listener " + record.componentName);
            context.unbindService(this);
        }
        return record.bound;
    }

    private void unbind(ComponentRecord record) {
        if (record.bound) {
            context.unbindService(this);
            record.bound = false;
        }
        record.binding = null;
    }

    /** Sends the record's queued tasks in order; what can't be sent now waits for a retry. */
    private void processQueue(ComponentRecord record) {
        if (record.pending.isEmpty()) {
            return;
        }
        // Bound with a null binding means onServiceConnected has not arrived yet. The retry or the
        // connected message runs processQueue again once it has.
        if (!bind(record) || record.binding == null) {
            scheduleRetry(record);
            return;
        }
        while (!record.pending.isEmpty()) {
            // The task is removed only after execute succeeds, so a failing task stays first and
            // the order holds across retries.
            ServiceCallback task = (ServiceCallback) record.pending.peek();
            try {
                task.execute(record.binding);
                record.pending.remove();
            } catch (DeadObjectException e) {
                break;
            } catch (RemoteException e) {
                Log.w(TAG, "RemoteException communicating with " + record.componentName, e);
                break;
            }
        }
        if (!record.pending.isEmpty()) {
            scheduleRetry(record);
        }
    }

    private void scheduleRetry(ComponentRecord record) {
        // At most one retry message per component waits on the handler. A second failure in the
        // meantime neither queues another message nor raises the count.
        if (handler.hasMessages(3, record.componentName)) {
            return;
        }
        record.refCount++;
        if (record.refCount > MAX_RETRIES) {
            Log.w(TAG, "Giving up on delivering " + record.pending.size() + " tasks to "
                    + record.componentName + " after " + MAX_RETRIES + " retries");
            record.pending.clear();
            return;
        }
        // Retries 1 to 6 wait 1000, 2000, 4000, 8000, 16000 and 32000 ms. The seventh call gives
        // up and clears the queue.
        int delayMs = RETRY_BASE_DELAY_MS * (1 << (record.refCount - 1));
        handler.sendMessageDelayed(handler.obtainMessage(3, record.componentName), delayMs);
    }
}
