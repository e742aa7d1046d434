/*
 * Plain holder that pairs an integer card type with its display name. It can be filled either
 * through the no-argument constructor and setters or through the two-argument constructor.
 */
package com.caldebex.fotor.account.wallet.entity;

import com.caldebex.fotorsdk.utils.INonProguard;

public class CardTypeInfo implements INonProguard {

    private String cardTypeName;
    private int type;

    public CardTypeInfo() {
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public int getType() {
        return type;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Takes the type first and the name second.
     */
    public CardTypeInfo(int type, String cardTypeName) {
        this.type = type;
        this.cardTypeName = cardTypeName;
    }
}
