/*
 * Wraps each observer passed to observe in one that checks a shared pending flag. setValue raises
 * the flag, and the first wrapper to run clears it and forwards the value, so other observers and
 * later re-deliveries get nothing. A value set while no observer is active stays pending, so it
 * still reaches the next observer once.
 */
package com.garritec.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A {@link MutableLiveData} for one-off events (navigation, a finished call, an error): each
 * value set is delivered once, to one observer, and is not delivered again when an observer
 * subscribes later, for example after a configuration change.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    /**
     * Shared by all wrappers; compareAndSet makes the check and the consume a single atomic step.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<T> observer) {
        // Only observe is wrapped; observers added through observeForever get every change,
        // repeats included.
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // Only the first observer to see a new value consumes it.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T value) {
        // Raised before super.setValue, because LiveData dispatches to active observers
        // synchronously inside that call.
        pending.set(true);
        super.setValue(value);
    }

    /**
     * Signals the event without a value; used by the {@code SingleLiveEvent<Void>} events.
     */
    @MainThread
    public void call() {
        setValue(null);
    }
}
