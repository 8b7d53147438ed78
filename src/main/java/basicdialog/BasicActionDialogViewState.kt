package basicdialog

import com.elvalia.dialogslib.basic.BasicActionDialogConfig

/** What a basic action dialog's layout binds: its config (texts and colours). */
data class BasicActionDialogViewState(val config: BasicActionDialogConfig?)

/** Whether the dialog may be cancelled (back or a tap outside). */
fun cancelableOf(config: BasicActionDialogConfig): Boolean = config.cancellable

/** The native ad layout the config asks for, or null for the default. */
fun customLayoutIdOf(config: BasicActionDialogConfig): Int? = config.nativeAdLayout
