/*
 * Runs Runnables on a Handler only once every flag bit they require is set in a shared flag word.
 * A posted task goes to the ready list if its bits are present, otherwise to the delayed list,
 * which setFlags rescans when it adds new bits; bits are never cleared. handleMessage drains the
 * ready list, and every static entry point is synchronized on the class.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class FlaggedTaskQueue
	implements android.os.Handler.Callback
{
	private static FlaggedTaskQueue instance =
			new FlaggedTaskQueue();
	private final List delayedTasks = new LinkedList();
	private final List readyTasks = new LinkedList();
	private final Handler handler = new Handler(this);
	private int flags;
	
	public static synchronized void cancel(Runnable task)
	{
		MainThread.init();
		FlaggedTaskQueue queue = instance;
		for(Iterator it = queue.delayedTasks.iterator(); it.hasNext();)
			if(((QueuedTask) it.next()).task == task)
				it.remove();
			
		for(Iterator it = queue.readyTasks.iterator(); it.hasNext();)
			if(((QueuedTask) it.next()).task == task)
				it.remove();
			
		// Also drops a task already passed to handler.postDelayed for its delay.
		queue.handler.removeCallbacks(task);
	}
	
	public static synchronized void post(Runnable task,
			final int requiredFlags)
	{
		MainThread.init();
		postDelayed(task, requiredFlags, 0);
	}
	
	public static synchronized void postDelayed(Runnable task,
			final int requiredFlags, final int delaySec)
	{
		MainThread.init();
		FlaggedTaskQueue queue = instance;
		if(queue.flagsMatch(requiredFlags))
		{
			queue.readyTasks.add(new QueuedTask(task, requiredFlags,
				delaySec));
			queue.drainReady();
		}
		else
		{
			queue.delayedTasks.add(new QueuedTask(task, requiredFlags,
				delaySec));
		}
	}
	
	public static synchronized void setFlags(int newFlag)
	{
		MainThread.init();
		FlaggedTaskQueue queue = instance;
		int oldFlags = queue.flags;
		// Tasks are rescanned only when this call sets a bit that was not already set.
		queue.flags |= newFlag;
		if(oldFlags != queue.flags)
		{
			ArrayList tmpList = new ArrayList();
			for(Iterator it = queue.delayedTasks.iterator(); it
				.hasNext();)
			{
				QueuedTask task = (QueuedTask) it.next();
				if(queue.flagsMatch(task.requiredFlags))
					tmpList.add(task);
			}
			
			if(!tmpList.isEmpty())
			{
				queue.delayedTasks.removeAll(tmpList);
				// Released tasks are appended after any tasks already ready.
				queue.readyTasks.addAll(tmpList);
			}
			queue.drainReady();
		}
	}
	
	public static synchronized boolean hasFlags(int requiredFlags)
	{
		return instance.flagsMatch(requiredFlags);
	}
	
	public static synchronized String describeFlags()
	{
		return Integer.toBinaryString(instance.flags);
	}
	
	private boolean flagsMatch(int requiredFlags)
	{
		// Every required bit must be set, so 0 always matches; flags 0b101 match required 0b100
		// but not 0b110.
		return (flags & requiredFlags) == requiredFlags;
	}
	
	private void drainReady()
	{
		// At most one drain message is queued at a time.
		if(!readyTasks.isEmpty()
			&& !handler.hasMessages(1))
			handler.sendEmptyMessage(1);
	}
	
	@Override
	public final boolean handleMessage(Message message)
	{
		boolean flag = false;
		if(message.what == 1)
		{
			// Run ready tasks for at most about 10 ms, then reschedule the rest
			long deadJiffies = SystemClock.elapsedRealtime() + 10L;
			do
			{
				if(readyTasks.isEmpty()
					|| SystemClock
						.elapsedRealtime() > deadJiffies)
					break;
				QueuedTask task = (QueuedTask) readyTasks.remove(0);
				// A delayed task is handed to the handler rather than run now, so cancel can still
				// remove it.
				if(task.delay > 0)
					handler.postDelayed(task.task,
						task.delay);
				else
					task.task.run();
			} while(true);
			// Re-arms the handler if tasks remain after the time budget ran out.
			drainReady();
			flag = true;
		}
		return flag;
	}
}
