/*
 * Background task that POSTs a JSON report body to the online-time endpoint, with the timeout
 * argument passed to AnyiUtils.request. The request's result is not checked. When built with
 * finish true, the task then sends the DESTROY success callback and clears the platform's
 * notification, so nothing is reported through it afterward.
 */
package com.landebex.anyi.platform;

import com.landebex.anyi.util.AnyiUtils;
import com.landebex.anyi.model.Notification;
import com.landebex.anyi.model.ResultCode;

class OnlineTimeReportTask implements Runnable {

	final AnyiPlatform platform;
	private final String reportBody;
	private final boolean finishAfter;
	
	OnlineTimeReportTask(AnyiPlatform platform, String reportBody, boolean finish) {
		this.platform = platform;
		this.reportBody = reportBody;
		this.finishAfter = finish;
	}
	
	@Override
	public void run() {
		AnyiUtils.request("http://pay.service.example/v5/report/reportonlinetime.php", "POST", reportBody, "application/json;charset=utf-8", 10000);
		
		if (finishAfter) {
			platform.notifyCallback(Notification.DESTROY, ResultCode.DESTROY_SUCC, "");
			platform.notification = null;
		}
	}
	
}
