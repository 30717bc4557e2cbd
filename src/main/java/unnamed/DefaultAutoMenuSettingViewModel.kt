package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import com.google.gson.Gson

/** What DefaultAutoMenuSettingActivity saves its list with: the app's preferences and a Gson. */
class DefaultAutoMenuSettingViewModel(application: Application) : AndroidViewModel(application) {
    val preferences: Lazy<SharedPreferences> = lazy {
        application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE)
    }
    val gson: Lazy<Gson> = lazy { Gson() }
}
