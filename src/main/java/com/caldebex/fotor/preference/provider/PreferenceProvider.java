/*
 * Base type for preference click handlers such as AvatarProvider; it adds no members.
 */
package com.caldebex.fotor.preference.provider;

import androidx.preference.Preference;

public abstract class PreferenceProvider implements Preference.OnPreferenceClickListener {
}
