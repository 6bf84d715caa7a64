/*
 * Turns a request into a future: it throws on a null request before launching anything. It then
 * launches a task that wraps this handler and the request on the shared dispatcher, and converts
 * what the launch returns into a ResultFuture.
 */
package request;

import common.Utils;

import dispatch.Dispatcher;

import future.ResultFuture;

import kotlin.jvm.internal.Intrinsics;

import launcher.Launcher;

import repository.Repository;

import requests.Request;
import requests.RequestRepository;


import util.DispatcherProvider;

public final class RequestHandler {

    public final Repository repository;

    public RequestHandler(RequestRepository repository) {
        this.repository = repository;
    }

    public ResultFuture handle(Request request) {
        Intrinsics.checkNotNullParameter(request, "request");

        Dispatcher dispatcher = DispatcherProvider.dispatcher;
        // runs the request task on that dispatcher
        return Utils.toFuture(Launcher.launch(dispatcher,
                new RequestTask(this, request, null)));
    }
}
