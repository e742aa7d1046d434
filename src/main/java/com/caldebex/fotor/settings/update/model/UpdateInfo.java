/*
 * Plain data holder for one update offer: an update-available flag, an integer force flag, a
 * title, content text, a version name and a version code.
 */
package com.caldebex.fotor.settings.update.model;

import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.utils.INonProguard;

public class UpdateInfo extends BaseModel implements INonProguard {
    public boolean isUpdate;
    public int force;
    public String title;
    public String updateContent;
    public String appVersion;
    public int appCode;
}
