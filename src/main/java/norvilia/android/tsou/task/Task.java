/*
 * Base for queued work: each task gets a priority and a creation sequence number. compareTo orders
 * tasks so that a priority queue hands out the highest priority first and, among equal priorities,
 * the earliest created; for example, orders 3 and 7 at priority 5 run 3 first.
 */
package norvilia.android.tsou.task;

/**
 * 后台任务：子类在 doTask 中完成网络或文件操作，由 TaskManager 按优先级在工作线程中执行。
 */
public abstract class Task implements Runnable, Comparable<Task> {

	/** 优先级：数值越大越先执行 */
	public static final int TASK_PRIORITY_HEIGHT = 10;
	public static final int TASK_PRIORITY_NORMAL = 5;
	public static final int TASK_PRIORITY_LOW = 1;

	private static long sequence = 0;

	private final int priority;
	private final long order;

	public Task(int priority) {
		this.priority = priority;
		synchronized (Task.class) {
			// Locked on the class, so tasks built on different threads never share a number.
			this.order = sequence++;
		}
	}

	protected abstract void doTask();

	@Override
	public void run() {
		doTask();
	}

	/** 优先级高的在前，同优先级先提交的在前 */
	@Override
	public int compareTo(Task another) {
		if (priority != another.priority) {
			return priority > another.priority ? -1 : 1;
		}
		return order < another.order ? -1 : (order == another.order ? 0 : 1);
	}
}
