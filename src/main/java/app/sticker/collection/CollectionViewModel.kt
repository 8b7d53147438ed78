/*
 * Holds the repository, the preferences and the latest list of rows for one fragment. Because it
 * survives fragment recreation, a rebuilt view receives the list again from stateLiveData.
 */
package app.sticker.collection

import android.app.Application
import androidx.lifecycle.MutableLiveData
import net.elvalia.stickerkeyboardlib.ui.KeyboardViewModel as BaseViewModel
import app.sticker3.StickerKeyboardRepository
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences

class CollectionViewModel(application: Application) : BaseViewModel(application) {

    val preferences = StickerKeyboardPreferences(application)
    val repository = StickerKeyboardRepository.getInstance(application.applicationContext)

    val stateLiveData = MutableLiveData<ResultConsumer>()
}
