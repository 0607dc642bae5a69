/* Stand-in for Firebase Realtime Database (in-memory, see FirebaseDatabase): leaves a property out
   of the class mapping. On a field, getter or setter it excludes the whole property. */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Exclude {
}
