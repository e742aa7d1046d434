// Stand-in for Aliyun number-auth's sign-in screen (com.mobile.auth.gatewayauth, vendor SDK, not
// served; a sign-in service isn't rebuilt): the class the login flow finishes once the user is signed in.
package com.mobile.auth.gatewayauth;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
