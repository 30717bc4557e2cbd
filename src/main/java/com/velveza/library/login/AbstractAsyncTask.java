package com.velveza.library.login;

import android.os.AsyncTask;

/**
 * The company library's background task: the platform's AsyncTask, whose THREAD_POOL_EXECUTOR and
 * Status the callers use.
 */
public abstract class AbstractAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
