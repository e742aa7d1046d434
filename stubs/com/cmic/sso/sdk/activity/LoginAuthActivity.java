// Stand-in for China Mobile's one-click sign-in screen (com.cmic.sso.sdk, vendor SDK, not served; a
// sign-in service isn't rebuilt): the class the login flow finishes once the user is signed in.
package com.cmic.sso.sdk.activity;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
