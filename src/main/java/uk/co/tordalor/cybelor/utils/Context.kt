package uk.co.tordalor.cybelor.utils

import androidx.fragment.app.Fragment
import uk.co.tordalor.cybelor.CybeLor

/**
 * Throws if detached or the application is not CybeLor.
 */
fun Fragment.getCybeLor() = requireActivity().application as CybeLor
