package sync;

import app.dog.sync.DatabaseProvider;

/**
 * Work that the home screen starts once it opens: the content sync of the local database
 * (DatabaseProvider.start runs once per process).
 */
public final class StartupTasks {

    public static final StartupTasks INSTANCE = new StartupTasks();

    private StartupTasks() {
    }

    public final void run() {
        DatabaseProvider.instance.start();
    }
}
