/*
 * Declares an order-validation model that adds nothing to BaseModel.
 */
package com.caldebex.fotorsdk.paid.china;

import com.caldebex.fotorsdk.api.BaseModel;

public class ChinaOrderValidateBean extends BaseModel {
}
