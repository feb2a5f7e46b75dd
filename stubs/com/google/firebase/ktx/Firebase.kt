// Stand-in for firebase-common-ktx's Firebase object (com.google.firebase.ktx), which the registry doesn't serve:
// the receiver of the per-product extensions such as Firebase.auth.
package com.google.firebase.ktx

object Firebase
