package functional;

import io.reactivex.functions.Consumer;

/**
 * Takes one result, e.g. the list of images a query delivered. It is a Consumer, so it can be
 * handed straight to Observable.subscribe.
 */
public interface Callback<T> extends Consumer<T> {
}
