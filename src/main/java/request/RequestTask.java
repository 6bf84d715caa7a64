/*
 * Callable that runs on whatever thread executes it: call blocks on the repository's fetch, and
 * the answer becomes the task's result. Any exception from fetch comes out of call unchanged.
 */
package request;

import java.util.concurrent.Callable;

import requests.Request;

/**
 * Asks the handler's repository for the request's answer; that answer is the task's result.
 */
public final class RequestTask implements Callable<Object> {
    public final RequestHandler handler;
    public final Request request;
    public final Object continuation;

    public RequestTask(RequestHandler handler, Request request, Object continuation) {
        this.handler = handler;
        this.request = request;
        this.continuation = continuation;
    }

    @Override
    public final Object call() {
        // handler.repository is read when the task runs, not when it is built.
        return handler.repository.fetch(request);
    }
}
