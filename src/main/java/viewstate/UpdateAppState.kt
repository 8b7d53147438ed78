package viewstate

import com.elvalia.dialogslib.updateapp.UpdateAppDialogConfig

/** What the update dialog's layout binds: its config (app icon, name and description). */
data class UpdateAppState(val config: UpdateAppDialogConfig)
