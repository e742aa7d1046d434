package com.caldebex.fotorsdk.utils;

import android.os.AsyncTask;

/**
 * The SDK's background task: the platform's AsyncTask.
 */
public abstract class FotorAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
