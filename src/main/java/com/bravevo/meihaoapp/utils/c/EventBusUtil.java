/*
 * Thin static wrapper over the default greenrobot EventBus instance.
 */
package com.bravevo.meihaoapp.utils.c;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {
    /**
     * 注册
     *
     * @param subscriber
     */
    public static void register(Object subscriber) {
        // The isRegistered check makes repeated register calls harmless, since EventBus throws on
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 取消注册
     *
     * @param subscriber
     */
    public static void unregister(Object subscriber) {
        // Likewise lets unregister run for objects that were never registered.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }


    public static void postEvent(Event event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Sticky events are kept by the bus and also delivered to subscribers that register later.
     */
    public static void postSticky(Event event) {
        EventBus.getDefault().postSticky(event);
    }
}
