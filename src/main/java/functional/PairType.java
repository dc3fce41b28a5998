/*
 * Empty generic marker interface with two type parameters and no methods.
 */
package functional;

public interface PairType<T1, T2> {
}
