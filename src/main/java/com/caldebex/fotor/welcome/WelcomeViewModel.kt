/*
 * Adds nothing to BaseViewModel beyond binding it to the Application.
 */
package com.caldebex.fotor.welcome

import android.app.Application
import com.caldebex.fotor.vip.BaseViewModel

class WelcomeViewModel(app: Application) : BaseViewModel(app)
