/*
 * Declares an Animation subclass that adds nothing to the base class.
 */
package uk.co.tordalor.cybelor.ui.auth

import android.view.animation.Animation

class AuthFragmentCreateAnimation : Animation()
