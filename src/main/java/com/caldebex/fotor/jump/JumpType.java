/*
 * Maps an action URI to the jumper class that handles it. parseFromAction sends http and https
 * URIs to HTTP_JUMP_IN_FOTOR when the authority matches that constant's host, and to BROWSER
 * otherwise. Any other scheme is matched by authority against each constant in declaration order,
 * and the first match wins. Callers create the jumper from getJumperClazz, as HttpJumpInJumper
 * does through the (String, JumpType) constructor.
 */
package com.caldebex.fotor.jump;

import android.net.Uri;
import android.text.TextUtils;

public enum JumpType {
    BROWSER("http|https", BrowserJumper.class),
    STORE("resource.detail|resource.list", StoreJumper.class),
    HTTP_JUMP_IN_FOTOR("mobile.app-host.example", HttpJumpInJumper.class),
    WEBVIEW("webview", WebViewJumper.class),
    HOME("design/home", HomeJumper.class, true),
    LOGIN("login", LoginJumper.class),
    LANSHEJI_SUBSCRIBER("subscribe/main", SubscriberJumper.class),
    PICTURE_TOOLS("pictureTools", PictureToolsJumper.class);

    /**
     * Holds names joined by "|". Matching checks whether this text contains the given string as a
     * substring, not whether it equals one entry.
     */
    private final String mHosts;
    private final Class<? extends BaseJumper> mClazz;
    /**
     * Set only through the three-argument constructor, which only HOME uses.
     */
    private boolean isHomePage = false;

    JumpType(final String hosts, final Class<? extends BaseJumper> clazz) {
        mHosts = hosts;
        mClazz = clazz;
    }

    JumpType(final String hosts, final Class<? extends BaseJumper> clazz, final boolean isHomePage) {
        this(hosts, clazz);
        this.isHomePage = isHomePage;
    }

    private static JumpType findHttpTypeByHttpAuthority(final Uri uri) {
        final String authority = uri.getAuthority();
        JumpType type = HTTP_JUMP_IN_FOTOR;
        if (type.isMatchAuthority(authority)) {
            return type;
        }
        return BROWSER;
    }

    /**
     * Substring matching means an authority of "design" falls inside "design/home" and yields
     * HOME. An authority of "resource.list" yields STORE.
     */
    private static JumpType findTypeByAuthority(final String authority) {
        for (JumpType type : JumpType.values()) {
            if (type.isMatchAuthority(authority)) {
                return type;
            }
        }
        return null;
    }

    public static JumpType parseFromAction(final String action) {
        if (!TextUtils.isEmpty(action)) {
            final Uri uri = Uri.parse(action);
            final String scheme = uri.getScheme();
            final String authority = uri.getAuthority();
            if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(authority)) {
                return null;
            }

            if (BROWSER.isMatchScheme(scheme)) {
                return findHttpTypeByHttpAuthority(uri);
            }
            return findTypeByAuthority(authority);
        }
        return null;
    }

    private boolean isMatchAuthority(final String authority) {
        return this.mHosts.contains(authority);
    }

    private boolean isMatchScheme(final String scheme) {
        return this.mHosts.contains(scheme);
    }

    public Class<? extends BaseJumper> getJumperClazz() {
        return mClazz;
    }

    /**
     * Among these constants only HOME has "design" in its text, so only HOME returns true.
     */
    public boolean isDesignScheme() {
        return mHosts.contains("design");
    }

    public boolean isPicMarketScheme() {
        return mHosts.equals("portrait");
    }

    /**
     * Checks the raw action prefix instead of a parsed type, and the action must not be null.
     */
    public static boolean isDesignScheme(String action) {
        return action.startsWith("fotordesign://design");
    }

    public boolean isHomePage() {
        return isHomePage;
    }
}
