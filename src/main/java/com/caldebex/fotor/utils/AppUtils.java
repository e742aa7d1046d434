/*
 * Static helpers with no shared state beyond a console logger: checking whether a service of this
 * app is running, snapping a sensor angle to a right angle, Base64 encoding, file writing,
 * SparseArray flattening, an OpenUDID lookup and a click listener that only reports to analytics.
 * Each method stands alone and can be called in any order.
 */
package com.caldebex.fotor.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.OrientationEventListener;
import android.view.View;

import com.amazonaws.util.Base64;
import com.caldebex.fotor.log.LoggerFactory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.openudid.OpenUDID_manager;

public class AppUtils {

    private static final LoggerFactory.Logger LOGGER = LoggerFactory.create(AppUtils.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    /**
     * 获取app的tag
     */
    public static String getAppTag() {
        return "fotor";
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system will report; a match needs
        // both the class name and this app's package, so a same-named service in another package
        // does not count.
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            if (serviceClass.getName().equals(service.service.getClassName())
                    && context.getPackageName().equals(service.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    // 将方向角度就近映射为 0/90/180/270
    public static int mapOrientation(int orientation) {
        int angle;
        // ORIENTATION_UNKNOWN becomes 0 so an undetected orientation maps to 0; any other negative
        // input stays below 45 after the modulo and also maps to 0.
        int normalized = orientation;
        if (normalized == OrientationEventListener.ORIENTATION_UNKNOWN) {
            normalized = 0;
        }
        normalized %= 360;
        // Each right angle owns a 90-degree window centred on it: 44 gives 0, 100 gives 90, 300
        // gives 270 and 320 wraps back to 0.
        if (normalized < 45) {
            angle = 0;
        } else if (normalized < 135) {
            angle = 90;
        } else if (normalized < 225) {
            angle = 180;
        } else if (normalized < 315) {
            angle = 270;
        } else {
            angle = 0;
        }
        LOGGER.debug("map orientation " + orientation + " to " + angle);
        return angle;
    }

    public static String encodeBase64(String str) {
        // Null input, empty input and an encoding failure all yield null, so callers cannot tell
        // these cases apart.
        if (!TextUtils.isEmpty(str)) {
            byte[] value;
            try {
                value = str.getBytes(StandardCharsets.UTF_8);
                return new String(Base64.encode(value));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static <T> List<T> sparseArrayToList(SparseArray<T> sparseArray) {
        if (sparseArray == null) {
            return null;
        }

        List<T> arrayList = new ArrayList<>();
        // Values are taken by index, which a SparseArray keeps in ascending key order; keys are
        // dropped.
        for (int i = 0; i < sparseArray.size(); i++) {
            arrayList.add(sparseArray.valueAt(i));
        }
        return arrayList;
    }

    public static String getOpenUdid() {
        return OpenUDID_manager.getOpenUDID();
    }

    /**
     * 将数据写入指定的位置path
     */
    public static boolean writeBytesToFile(byte[] bs, String path) {
        try {
            // Creates or overwrites the file at path; any IOException, such as a missing parent
            // directory, gives false.
            FileOutputStream fos = new FileOutputStream(path);
            fos.write(bs);
            fos.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 建立click的监听，用以自动埋点；
     *
     * @return View.OnClickListener 非null；
     */
    public static View.OnClickListener createTrackingClickListener(){
        // Each call builds a new listener whose click does nothing but report the view to auto
        // tracking.
        return new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }
}
