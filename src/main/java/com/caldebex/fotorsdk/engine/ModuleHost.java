/*
 * Contract for whatever hosts a module: it exposes a context, a handler, a fragment activity, an
 * attached flag and a service lookup typed by class.
 */
package com.caldebex.fotorsdk.engine;

import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

public interface ModuleHost {

    Context getContext();

    Handler getHandler();

    FragmentActivity getActivity();

    boolean isAttached();

    <T> T getService(Class<T> serviceClass);
}
