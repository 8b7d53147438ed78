/*
 * Starts the system camera to write a photo to a given URI, and registers a multiple-permission
 * request on a fragment. Any error while launching is passed to the shared error reporter and
 * shown to the user as a short toast.
 */
package app.photo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.elvalia.photoactivity.R
import com.telriro.premiumhelper.PremiumHelper
import reporting.ErrorReporter

fun ActivityResultLauncher<Intent>.launchCamera(context: Context?, imageUri: Uri) {
    try {
        PremiumHelper.getInstance().ignoreNextAppStart()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            // This grants the handling camera app read access to the output URI passed below.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        }
        launch(intent)
    } catch (e: Exception) {
        if (ErrorReporter.listener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        ErrorReporter.listener?.report(e)
        if (context != null) {
            Toast.makeText(context, R.string.photo_activity_no_camera, Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * The Activity Result API needs this registration before the fragment is started. The callback
 * gets each requested permission mapped to whether it was granted.
 */
fun registerPermissionLauncher(
    fragment: Fragment,
    callback: (Map<String, Boolean>) -> Unit
): ActivityResultLauncher<Array<String>> =
    fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { callback(it) }
