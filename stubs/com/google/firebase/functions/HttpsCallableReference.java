/*
 * Stand-in for Firebase Cloud Functions (see FirebaseFunctions): a callable by name.
 * filterUsers({"query": text}) reads users/ from the database stand-in and returns, as a list of
 * maps {uid, name, email}, the users whose name or e-mail contains the text, ignoring case.
 */
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        if (!name.equals("filterUsers")) {
            // A missing callable fails here with IllegalArgumentException, while the real client
            // fails with FirebaseFunctionsException, code NOT_FOUND.
            return Tasks.forException(new IllegalArgumentException("No callable named " + name));
        }
        String query = String.valueOf(((Map<?, ?>) data).get("query")).toLowerCase(Locale.ROOT);
        TaskCompletionSource<HttpsCallableResult> result = new TaskCompletionSource<>();
        FirebaseDatabase.getInstance().getReference().child("users").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot users) {
                List<Map<String, Object>> found = new ArrayList<>();
                for (DataSnapshot user : users.getChildren()) {
                    Object name = user.child("name").getValue();
                    Object email = user.child("email").getValue();
                    if (contains(name, query) || contains(email, query)) {
                        Map<String, Object> entry = new HashMap<>();
                        entry.put("uid", user.getKey());
                        entry.put("name", name);
                        entry.put("email", email);
                        found.add(entry);
                    }
                }
                result.setResult(new HttpsCallableResult(found));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                result.setException(new IllegalStateException(error.getMessage()));
            }
        });
        return result.getTask();
    }

    private static boolean contains(Object text, String query) {
        return text instanceof String && ((String) text).toLowerCase(Locale.ROOT).contains(query);
    }
}
