/*
 * Reuses DefaultItemAnimator as is; it overrides no animation behavior.
 */
package com.caldebex.fotorsdk.widget.lib.expandrv;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class ExpandItemAnimator extends DefaultItemAnimator {
}
