/*
 * What one LogReporter is set up with: the id that names its event store, the parameters sent with
 * every event, and the address its batches of events are posted to (read before each batch).
 */
package com.zalneren.mario.log.config;

import android.content.Context;
import android.os.Build;

import com.zalneren.mario.base.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class ReporterConfig {
    private final String reportingId;

    protected ReporterConfig(String reportingId) {
        this.reportingId = reportingId;
    }

    public String getReportingId() {
        return reportingId;
    }

    /**
     * The parameters every event carries: the app's package and version, and the device.
     */
    public Map<String, String> getCommonParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("package", context.getPackageName());
        params.put("versionName", String.valueOf(SystemUtil.getVersionName(context)));
        params.put("versionCode", String.valueOf(SystemUtil.getVersionCode(context)));
        params.put("model", String.valueOf(Build.MODEL));
        params.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        return params;
    }

    /**
     * The address that batches of events are posted to.
     */
    public abstract String getServerUrl();
}
