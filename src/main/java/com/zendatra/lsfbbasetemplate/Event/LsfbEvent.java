/*
 * Process-wide event bus. post hands an object to every registered subscriber's public
 * @EventAnnotation method whose single parameter type accepts it, matched by isInstance, so
 * subclasses match too. Delivery always runs on the main thread: directly when called there,
 * otherwise through a main-looper Handler. A subscriber with several matching methods has each of
 * them called.
 */
package com.zendatra.lsfbbasetemplate.Event;

import android.os.Handler;
import android.os.Looper;

import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件总线：post 的对象交给已注册对象中参数类型相符的 @EventAnnotation 方法，在主线程执行
 */
public class LsfbEvent {
    private static final LsfbEvent instantiation = new LsfbEvent();
    /**
     * A copy-on-write list, so deliver can loop over a snapshot while handlers register or
     * unregister without a ConcurrentModificationException.
     */
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so posted Runnables run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static LsfbEvent getInstantiation() {
        return instantiation;
    }

    public void register(Object subscriber) {
        // Duplicate registration is ignored, so one object never gets the same event twice.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        // Calls made on the main thread deliver at once, before post returns. Calls from other
        // threads are queued and delivered later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    private void deliver(Object event) {
        for (Object subscriber : subscribers) {
            // getMethods lists only public methods, including inherited ones, so a private handler
            // is never found.
            for (Method method : subscriber.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // The contains check skips a subscriber that an earlier handler unregistered
                // during this same delivery, even though the snapshot still lists it.
                if (method.isAnnotationPresent(EventAnnotation.class) && types.length == 1 && types[0].isInstance(event)
                        && subscribers.contains(subscriber)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (Exception e) {
                        LsfbLog.e(e);
                        // The handler's own exception is unwrapped from the reflection wrapper and
                        // rethrown, so it stops delivery to the remaining subscribers.
                        throw new RuntimeException(e.getCause() == null ? e : e.getCause());
                    }
                }
            }
        }
    }
}
