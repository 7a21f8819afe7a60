/*
 * Single-method callback, so any screen can implement it and hand itself to a task.
 */
package com.garritec.asynctasks;

/**
 * Callback through which an AsyncTask hands its result back to the screen that started it,
 * from onPostExecute on the main thread. The result's type depends on the task; callers cast it.
 */
public interface TaskDelegate {

    void taskComplete(Object output);
}
