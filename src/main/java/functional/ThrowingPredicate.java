/*
 * Predicate whose test method may throw any checked Exception to the caller.
 */
package functional;

public interface ThrowingPredicate<T> {
    boolean test(T t) throws Exception;
}
