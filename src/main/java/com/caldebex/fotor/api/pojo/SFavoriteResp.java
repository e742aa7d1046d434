/*
 * Response for favoriting an image: an image id, an option string and a long time value.
 */
package com.caldebex.fotor.api.pojo;

import com.caldebex.fotorsdk.api.BaseModel;

public class SFavoriteResp extends BaseModel {

    private int imageId;
    private String option;
    private long time;

    public int getImageId() {
        return imageId;
    }

    public String getOption() {
        return option;
    }

    public long getTime() {
        return time;
    }

    /**
     * Only the exact string "favorite" yields true; a null option, any other option or a different
     * letter case yields false.
     */
    public boolean isFavorite() {
        return "favorite".equals(option);
    }
    
    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
