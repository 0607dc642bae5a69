/*
 * Single-method callback that receives an asynchronous operation's result of type T.
 */
package app.dog.sync;

public interface CompletionCallback<T> {

    void onComplete(T result);
}
