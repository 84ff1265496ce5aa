/*
 * Delivers task events to a single TaskObserver on background executors. Events for the same task
 * id stay in order because they are routed to the same TaskExecutorSlot, each wrapping a
 * one-thread SerialExecutor. Events are dropped when no listener is set. Changed and progress
 * events carry a copy() of the task taken at notify time, so the queued runnable does not read the
 * caller's live object.
 */
package com.zalneren.mario.download.rpc;

import com.zalneren.mario.base.concurrent.SerialExecutor;
import com.zalneren.mario.download.listener.TaskObserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadNotifier {


	private static DownloadNotifier INSTANCE = new DownloadNotifier();
	
	TaskObserver listener;
	
	private final Map<Long, TaskExecutorSlot> slots = new HashMap<Long, TaskExecutorSlot>();

	private DownloadNotifier(){}
	
	static  DownloadNotifier getInstance(){
		return INSTANCE;
	}
	
	/**
	 * Runs work on the executor bound to the task id; a new binding reuses an idle executor
	 * where one exists, and idle bindings are dropped.
	 */
	private void enqueue(long id, Runnable work) {
		// Lookup, the idle sweep and rebinding all happen under one lock, so two callers cannot
		// bind the same id to different slots.
		synchronized (slots) {
			TaskExecutorSlot taskExecutor = slots.get(id);
			if (taskExecutor != null) {
				taskExecutor.submit(work);
				return;
			}
			TaskExecutorSlot freeExecutor = null;
			Iterator<Map.Entry<Long, TaskExecutorSlot>> iterator = slots.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				Map.Entry<Long, TaskExecutorSlot> entry = iterator.next();
				TaskExecutorSlot slot = entry.getValue();
				if (slot.isIdle()) {
					iterator.remove();
					if (freeExecutor == null) {
						freeExecutor = entry.getValue();
					}
				}
			}
			if (freeExecutor == null) {
				freeExecutor = new TaskExecutorSlot();
			}
			slots.put(id, freeExecutor);
			freeExecutor.submit(work);

		}
	}
	
	void notifyTaskInfo(long taskId,String info){
		if(listener!=null){
			enqueue(taskId, new NotifyInfoRunnable(this, taskId,info));
		}
	}
	
	void setListener(TaskObserver listener){
		this.listener = listener;
	}
	
	void notifyTaskChanged(DownloadTask downloadTask) {
		if(listener==null){
			return;
		}
		DownloadTask copy = downloadTask.copy();
		enqueue(downloadTask.id, new NotifyChangedRunnable(this, copy));
	}
	
	void notifyTaskProgress(DownloadTask task) {
		if(listener==null){
			return;
		}
		// Only status 192 produces a progress event; any other status is ignored without notice.
		if(task.getStatus()==192){
			DownloadTask copy = task.copy();
			enqueue(task.id, new NotifyProgressRunnable(this, copy));
		}
	}

	static final class TaskExecutorSlot {
		long lastActiveTime;

		AtomicInteger activeCount = new AtomicInteger();
		private SerialExecutor executor = new SerialExecutor(
				1, 10000L);

		void submit(Runnable runnable) {
			activeCount.incrementAndGet();
			executor.execute(new RunAndRecordRunnable(this, runnable));
		}

		/**
		 * Idle means nothing is queued or running and more than 10000 ms have passed since the
		 * last job finished. A job ending at t=0 makes the slot reusable only after t=10000.
		 */
		boolean isIdle() {
			return activeCount.get() <= 0
					&& System.currentTimeMillis() - lastActiveTime > 10000L;
		}
	}
}
