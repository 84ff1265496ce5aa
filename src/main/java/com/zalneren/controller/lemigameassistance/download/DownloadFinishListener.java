/*
 * Download listener that ignores progress and, once a task ends as canceled, successful or failed,
 * schedules the service's stop task, which stops the service only if nothing is still running.
 */
package com.zalneren.controller.lemigameassistance.download;

class DownloadFinishListener implements DownloadListener {
	
	final DownloadService service;
	
	DownloadFinishListener(DownloadService service){
		this.service=service;
	}

	@Override
	public void onDownloadProgress(DownloadInfo downloadInfo) {
		//Do nothing			
	}

	@Override
	public void onDownloadStatusChanged(DownloadInfo downloadInfo) {
		if (downloadInfo.getStatus() == DownloadInfo.Status.CANCELED
				|| downloadInfo.getStatus() == DownloadInfo.Status.SUCCESS
				|| downloadInfo.getStatus() == DownloadInfo.Status.FAILED) {
			service.taskScheduler.schedule(service.stopTask);
		}

	}
	
}
