/*
 * Abstract base that supplies compare-and-set hooks for the listener, value and waiter fields of
 * AsyncResult and WorkResult, and put hooks for a waiter's next node and thread. Each default body
 * throws AbstractMethodError. The only way to use a hook is to subclass and override it.
 * DefaultExecutor and MainThreadExecutor extend this class but override none of them.
 */
package app.concurrent;

import app.future.AsyncResult;
import app.future.ListenerNode;
import app.future.WaiterNode;
import app.support.Options;
import app.workfuture.WorkListenerNode;
import app.workfuture.WorkResult;
import app.workfuture.WorkWaiterNode;

public abstract class TaskExecutor {

    /**
     * The four constructors do nothing and ignore their argument. They exist so that subclasses
     * can pick any of these super signatures.
     */
    public TaskExecutor() {}

    public TaskExecutor(int i) {}

    public TaskExecutor(Options options) {}

    public TaskExecutor(Object o) {}

    // the methods below are only supported by subclasses that implement them

    public boolean compareAndSetListeners(AsyncResult result, ListenerNode expected, ListenerNode update) {
        throw new AbstractMethodError();
    }

    public boolean compareAndSetWorkListeners(WorkResult result, WorkListenerNode expected, WorkListenerNode update) {
        throw new AbstractMethodError();
    }

    public boolean compareAndSetValue(AsyncResult result, Object expected, Object update) {
        throw new AbstractMethodError();
    }

    public boolean compareAndSetWorkValue(WorkResult result, Object expected, Object update) {
        throw new AbstractMethodError();
    }

    public boolean compareAndSetWaiters(AsyncResult result, WaiterNode expected, WaiterNode update) {
        throw new AbstractMethodError();
    }

    public boolean compareAndSetWorkWaiters(WorkResult result, WorkWaiterNode expected, WorkWaiterNode update) {
        throw new AbstractMethodError();
    }

    /**
     * The put hooks write one field of a waiter node. Like the compare-and-set hooks, they throw
     * unless a subclass overrides them.
     */
    public void putNext(WaiterNode waiter, WaiterNode next) {
        throw new AbstractMethodError();
    }

    public void putWorkNext(WorkWaiterNode waiter, WorkWaiterNode next) {
        throw new AbstractMethodError();
    }

    public void putThread(WaiterNode waiter, Thread thread) {
        throw new AbstractMethodError();
    }

    public void putWorkThread(WorkWaiterNode waiter, Thread thread) {
        throw new AbstractMethodError();
    }
}
