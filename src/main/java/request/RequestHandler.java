package request;

import common.Utils;

import dispatch.Dispatcher;

import future.ResultFuture;

import launcher.Launcher;

import repository.Repository;

import requests.Request;
import requests.RequestRepository;

import ui.BaseActivity;

import util.DialogUtil;
import util.DispatcherProvider;

/**
 * Turns a Request into a ResultFuture by launching a RequestTask.
 */
public final class RequestHandler {

    public final Repository repository;

    public RequestHandler(RequestRepository repository) {
        this.repository = repository;
    }

    public ResultFuture handle(Request request) {
        Utils.checkParameter(request, "request");

        Dispatcher dispatcher = DispatcherProvider.dispatcher;
        // runs the request task in a scope built from BaseActivity.instance
        return Utils.toFuture(Launcher.launch(DialogUtil.create(BaseActivity.instance),
                new RequestTask(this, request, null)));
    }
}
