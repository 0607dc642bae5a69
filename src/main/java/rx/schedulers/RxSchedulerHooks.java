package rx.schedulers;

import ad.j_2;

import ed.b_2;

import fd.e_2;

import java.util.concurrent.Callable;

/**
 * Optional global hooks that may replace schedulers. With no hook set, inputs pass through
 * unchanged.
 */
public final class RxSchedulerHooks {
    private static volatile e_2<Callable<j_2>, j_2> initHook;
    private static volatile e_2<j_2, j_2> schedulerHook;

    /**
     * Any throwable from the hook is passed to b_2.a, and what that returns is thrown.
     */
    static <T, R> R callHook(e_2<T, R> function, T t) {
        try {
            return function.apply(t);
        } catch (Throwable error) {
            throw b_2.a(error);
        }
    }

    static j_2 applyInitHook(e_2<Callable<j_2>, j_2> function, Callable<j_2> callable) {
        j_2 scheduler = callHook(function, callable);
        if (scheduler != null) {
            return scheduler;
        }
        throw new NullPointerException("Scheduler Callable returned null");
    }

    static j_2 callInitDirect(Callable<j_2> callable) {
        try {
            j_2 scheduler = callable.call();
            if (scheduler != null) {
                return scheduler;
            }
            throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable error) {
            throw b_2.a(error);
        }
    }

    public static j_2 initScheduler(Callable<j_2> callable) {
        if (callable == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The volatile field is read once, so the null check and the call see the same hook.
        e_2<Callable<j_2>, j_2> function = initHook;
        // With a hook set, the hook gets the Callable itself and must return non-null. Without
        // one, the Callable is called directly.
        return function == null ? callInitDirect(callable) : applyInitHook(function, callable);
    }

    public static j_2 wrapScheduler(j_2 scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The hook is read once for the same reason as in initScheduler.
        e_2<j_2, j_2> function = schedulerHook;
        return function == null ? scheduler : callHook(function, scheduler);
    }
}
