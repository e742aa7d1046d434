/*
 * Plain holder for a product's id, type, product ids and checked flag, plus a list of Templates.
 * Each template carries button, price and description texts, banner fields and a numeric price. No
 * method here reads or checks any field.
 */
package com.caldebex.fotorsdk.store.v2.bean;

import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

public class Store2Product implements INonProguard {
    public long id;
    public int proType;
    public String productId;
    public String compareProductId;
    public boolean isChecked;

    public List<Templates> subscribeProductTemplates;

    public static class Templates implements INonProguard {
        public long id;
        public String buttonText;
        public String regularText;
        public String priceText;
        public int priceTextType;
        public String productDesc;
        public String recoBanner;
        public int recoBannerType;

        public double price;
    }
}
