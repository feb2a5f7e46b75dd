package uk.co.tordalor.cybelor.utils.system

import android.content.Context
import android.content.pm.PackageManager

/**
 * Questions about other apps on the device.
 */
object AppsUtils {

    /**
     * True when the package is installed; a NameNotFoundException means it is not.
     */
    fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
