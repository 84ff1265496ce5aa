/*
 * Runnable that stops the DownloadService only when no task is created, downloading or pending, so
 * paused tasks do not keep it alive.
 */
package com.zalneren.controller.lemigameassistance.download;

class ServiceStopTask implements Runnable {
	
	final DownloadService service;
	
	ServiceStopTask(DownloadService service){
		this.service=service;
	}

	@Override
	public void run() {
		if (DownloadUtils.getActiveTaskCount() == 0) {
			service.stopSelf();
		}
	}
	
}
