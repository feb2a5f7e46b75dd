package uk.co.tordalor.cybelor.ui.auth

import kotlin.coroutines.Continuation
import u3.o_2

/** Facebook sign-in callback holding the suspended sign-in coroutine and its fragment. */
class AuthFragmentFacebookCallback(
    private val cancellableContinuation: Continuation<Any?>,
    private val fragment: AuthFragment
) : o_2
