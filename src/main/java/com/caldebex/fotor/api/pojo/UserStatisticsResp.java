/*
 * Response model whose data field carries a UserStatistics object, exposed through a getter and a
 * setter.
 */
package com.caldebex.fotor.api.pojo;

import com.caldebex.fotorsdk.api.BaseModel;

public class UserStatisticsResp extends BaseModel {
    private UserStatistics data;

    public UserStatistics getData() {
        return data;
    }

    public void setData(UserStatistics data) {
        this.data = data;
    }
}
