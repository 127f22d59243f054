/*
 * Process-wide executor whose four daemon threads take work from a priority queue, so waiting
 * tasks start in Task order; getInstance creates it lazily under a lock.
 */
package norvilia.android.tsou.task;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务管理器：全局一个线程池，队列按任务优先级排序。
 */
public class TaskManager {

	/** 清理图片缓存的优先级最低，排在所有下载之后 */
	public static final int DELETE_BITMAP_CACHE_PRIORITY = 0;

	private static final int THREAD_COUNT = 4;

	private static TaskManager mInstance;

	private ThreadPoolExecutor executor;

	private TaskManager() {
		// Core and maximum are both four and the queue is unbounded, so no fifth thread is added.
		// Until four threads exist, a new task starts at once instead of waiting its turn in
		// order.
		executor = new ThreadPoolExecutor(THREAD_COUNT, THREAD_COUNT, 60, TimeUnit.SECONDS,
				new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
					private int count = 0;

					public synchronized Thread newThread(Runnable r) {
						Thread thread = new Thread(r, "Task-" + (++count));
						thread.setDaemon(true);
						return thread;
					}
				});
	}

	public static synchronized TaskManager getInstance() {
		if (mInstance == null) {
			mInstance = new TaskManager();
		}
		return mInstance;
	}

	/**
	 * ExecutorService.submit would wrap the task in a FutureTask, which is not Comparable, so the
	 * priority queue could not order it.
	 */
	public void submit(Task task) {
		// execute 而不是 submit：队列要按 Task 自身的优先级排序
		executor.execute(task);
	}
}
