package requests;

import repository.Repository;

/**
 * The Repository a RequestHandler is built with.
 */
public interface RequestRepository extends Repository {
}
