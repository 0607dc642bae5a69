/*
 * Resolves RxJava schedulers through optional hooks. initScheduler builds a scheduler from a
 * Callable, passing the Callable through initHook when one is set. wrapScheduler passes an
 * existing scheduler through schedulerHook when one is set. Both hooks are volatile statics, read
 * once into a local before use.
 */
package rx.schedulers;

import io.reactivex.Scheduler;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

public final class RxSchedulerHooks {
    private static volatile Function<Callable<Scheduler>, Scheduler> initHook;
    private static volatile Function<Scheduler, Scheduler> schedulerHook;

    /**
     * Any throwable from the hook is passed to Exceptions.propagate, and what that returns is thrown.
     */
    static <T, R> R callHook(Function<T, R> function, T t) {
        try {
            return function.apply(t);
        } catch (Throwable error) {
            throw Exceptions.propagate(error);
        }
    }

    static Scheduler applyInitHook(Function<Callable<Scheduler>, Scheduler> function, Callable<Scheduler> callable) {
        // The hook's result is null-checked outside callHook, so a null becomes a
        // NullPointerException thrown directly.
        Scheduler scheduler = callHook(function, callable);
        if (scheduler != null) {
            return scheduler;
        }
        throw new NullPointerException("Scheduler Callable returned null");
    }

    static Scheduler callInitDirect(Callable<Scheduler> callable) {
        try {
            // A null result throws inside the try and then goes through Exceptions.propagate,
            // which rethrows a RuntimeException such as this NullPointerException unchanged.
            Scheduler scheduler = callable.call();
            if (scheduler != null) {
                return scheduler;
            }
            throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable error) {
            throw Exceptions.propagate(error);
        }
    }

    public static Scheduler initScheduler(Callable<Scheduler> callable) {
        if (callable == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function<Callable<Scheduler>, Scheduler> function = initHook;
        return function == null ? callInitDirect(callable) : applyInitHook(function, callable);
    }

    public static Scheduler wrapScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function<Scheduler, Scheduler> function = schedulerHook;
        // Unlike initScheduler, this returns the hook's result without a null check.
        return function == null ? scheduler : callHook(function, scheduler);
    }
}
