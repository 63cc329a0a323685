/*
 * Delivers events to listeners grouped by event type, with each listener paired with the executor
 * it runs on. The bus starts in a buffering state in which publish only queues events. The first
 * drainPendingEvents call ends buffering and replays the queue, and every later publish is
 * dispatched at once.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.ac;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements com.google.firebase.a.c, com.google.firebase.a.d {

    EventBus(Executor executor) {
        this.executor = executor;
    }

    private final Executor executor;

    /**
     * Keyed by event.a() of published events; the inner map pairs each listener with its executor.
     */
    private final Map<Class<?>, ConcurrentHashMap<com.google.firebase.a.b_2<Object>, Executor>>
            listenersByEvent = new HashMap<>();

    /**
     * A non-null queue means the bus is still buffering; null means the drain has happened and
     * publish dispatches directly.
     */
    private Queue<com.google.firebase.a.a_2<?>> pendingEvents = new ArrayDeque<>();

    /**
     * Returns the live entry view of the concurrent map, which publish iterates outside the lock;
     * its weakly consistent iterator tolerates concurrent changes without throwing.
     */
    private synchronized Set<Map.Entry<com.google.firebase.a.b_2<Object>, Executor>> getListeners(com.google.firebase.a.a_2<?> event) {
        ConcurrentHashMap<com.google.firebase.a.b_2<Object>, Executor> map = listenersByEvent.get(event.a());
        if (map == null) {
            return Collections.emptySet();
        }
        return map.entrySet();
    }

    final void drainPendingEvents() {
        Queue<com.google.firebase.a.a_2<?>> pending = null;
        // The queue is swapped out and set to null under the lock, but replayed outside it. A
        // second call finds null and does nothing.
        synchronized (this) {
            if (pendingEvents != null) {
                pending = pendingEvents;
                pendingEvents = null;
            }
        }
        if (pending != null) {
            for (com.google.firebase.a.a_2<?> event : pending) {
                publish(event);
            }
        }
    }

    public void publish(com.google.firebase.a.a_2<?> event) {
        ac.a(event);
        synchronized (this) {
            // The check and the enqueue share the lock with the drain's swap, so no event can be
            // added to a queue that has already been taken for replay.
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }

        Set<Map.Entry<com.google.firebase.a.b_2<Object>, Executor>> handlers = getListeners(event);
        for (Map.Entry<com.google.firebase.a.b_2<Object>, Executor> entry : handlers) {
            // Each listener's callback is handed to its own executor, so delivery may be
            // asynchronous and run on a different thread for each listener.
            entry.getValue().execute(() -> ((com.google.firebase.a.b_2) entry.getKey()).a(event));
        }
    }
}
