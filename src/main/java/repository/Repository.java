/*
 * Single-method interface; fetch returns an untyped answer that callers must cast.
 */
package repository;

import requests.Request;

/**
 * Answers requests.
 */
public interface Repository {
    Object fetch(Request request);
}
