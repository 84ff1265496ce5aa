/*
 * Callback that receives the id of a task that has been removed.
 */
package com.zalneren.mario.download.rpc;

public interface TaskRemovedListener {
	public abstract void onTaskRemoved(long id);
}
