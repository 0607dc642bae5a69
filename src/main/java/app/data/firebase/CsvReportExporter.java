package app.data.firebase;

import app.callbacks.CompletionCallback2;
import app.callbacks.MapResultCallback;

import com.google.android.gms.tasks.Task;

import java.util.Map;

/**
 * The callback may be null; both handlers check for it before calling.
 */
public final class CsvReportExporter implements MapResultCallback {
   /**
    * Runs on any completion, but only a successful export delivers onSuccess.
    */
   private static final void onExportSuccess(CompletionCallback2 callback, Task task) {
      if (callback != null && task.isSuccessful()) {
         callback.onSuccess();
      }
   }

   private static final void onExportFailure(CompletionCallback2 callback, Exception e) {
      e.printStackTrace();
      if (callback != null) {
         callback.onError();
      }
   }

   @Override
   public void onResult(Map<String, ? extends Object> data, CompletionCallback2 callback) {
      // Each report is stored under a new child of "CSVReports"
      FirebasePaths.databaseRef("CSVReports").push().setValue(data)
         .addOnCompleteListener(task -> onExportSuccess(callback, task))
         .addOnFailureListener(e -> onExportFailure(callback, e));
   }
}
