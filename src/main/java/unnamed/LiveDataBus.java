/*
 * One shared map, guarded by the synchronized lookup, creates a Channel on first use of a key and
 * returns that same Channel afterwards, whatever type is asked for. Each Channel counts its
 * setValue calls. Every observer wrapper remembers the count when it subscribed and forwards a
 * value only once the count has passed what it has seen. This filters out the current value
 * LiveData hands to a new or reactivated observer.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The screens' bus of named LiveData channels: a screen observes a key with its lifecycle, and
 * another screen posts a value under that key. An observer gets each value posted after it began
 * observing, once it is active; values posted before that are not replayed to it.
 */
public class LiveDataBus {
    private static final LiveDataBus instance = new LiveDataBus();
    private final Map<String, Channel<Object>> channels = new HashMap<>();

    public static LiveDataBus getDefault() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Channel<T> with(String key, Class<T> type) {
        Channel<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new Channel<>();
            channels.put(key, channel);
        }
        // The cast is unchecked, so a key used with two types shares one Channel.
        return (Channel<T>) channel;
    }

    public Channel<Object> with(String key) {
        return with(key, Object.class);
    }

    public static class Channel<T> extends MutableLiveData<T> {
        /**
         * Incremented by every setValue, including the one postValue ends in on the main thread.
         */
        private int version;

        @Override
        public void observe(LifecycleOwner owner, final Observer<T> observer) {
            super.observe(owner, new Observer<T>() {
                // Example: subscribing when version is 3 sets seen to 3. The replayed value is
                // skipped, and the next setValue, version 4, is delivered.
                private int seen = version;

                @Override
                public void onChanged(T value) {
                    if (version > seen) {
                        seen = version;
                        observer.onChanged(value);
                    }
                }
            });
        }

        @Override
        public void setValue(T value) {
            version++;
            super.setValue(value);
        }

        /**
         * Delivers the value now on the main thread, or through the main thread from any other.
         */
        public void post(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setValue(value);
            } else {
                postValue(value);
            }
        }
    }
}
