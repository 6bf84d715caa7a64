package requests;

/**
 * A request that a Repository answers.
 */
public interface Request {
}
