/*
 * Holds one public int, num, with no behavior of its own.
 */
package com.caldebex.fotorsdk.api;

import com.caldebex.fotorsdk.utils.INonProguard;

public class PageInfo implements INonProguard {

    public int num;
}
