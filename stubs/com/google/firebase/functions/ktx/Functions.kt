/* Stand-in for Firebase Cloud Functions KTX (see FirebaseFunctions): Firebase.functions. */
package com.google.firebase.functions.ktx

import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.ktx.Firebase

val Firebase.functions: FirebaseFunctions
    get() = FirebaseFunctions.getInstance()
