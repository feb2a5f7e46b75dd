// Stand-in for firebase-auth-ktx's Firebase.auth (com.google.firebase.auth.ktx), which the registry doesn't serve:
// the FirebaseAuth stand-in's instance.
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
