/*
 * Built-in resources, split into one list per kind from fonts to collages. None of the lists has a
 * default, so each stays null until it is filled.
 */
package com.caldebex.fotorsdk.store.api.pojo;

import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;
import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

public class Store2RecommendData implements INonProguard {
    public List<Store2ListBean> font;
    public List<Store2ListBean> background;
    public List<Store2ListBean> effect;
    public List<Store2ListBean> sticker;
    public List<Store2ListBean> frame;
    public List<Store2ListBean> mosaic;
    public List<Store2ListBean> collage;
}
