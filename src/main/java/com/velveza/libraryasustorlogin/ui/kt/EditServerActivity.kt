/*
 * Shows one saved server in a form built in code and saves it. EditServerActivity reads the server
 * from Continuations.editingServer and fills ServerForm with it. The save button hands a clone to
 * save, which runs NasLoginInfoFiller on the main thread, then updates the row on the IO
 * dispatcher, then sets RESULT_OK and finishes on the main thread.
 */
package com.velveza.libraryasustorlogin.ui.kt

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.velveza.aimusics.R
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Continuations
import unnamed.NasLoginInfoFiller

/** The form of a saved server: its description, port and whether it is reached over HTTPS. */
class ServerForm(context: Context) : LinearLayout(context) {
    val descriptionView = EditText(context)
    val portView = EditText(context)
    val httpsView = CheckBox(context)

    /**
     * These read the views on each access, so they give the current edits rather than what show
     * wrote.
     */
    val mDescription: String get() = descriptionView.text.toString()
    val mPort: String get() = portView.text.toString()
    val mUseHttps: Boolean get() = httpsView.isChecked

    init {
        orientation = VERTICAL
        portView.inputType = InputType.TYPE_CLASS_NUMBER
        httpsView.text = "HTTPS"
        addView(descriptionView)
        addView(portView)
        addView(httpsView)
    }

    fun show(entity: NasLoginInfoEntity) {
        // A null description or port shows as an empty field.
        descriptionView.setText(entity.description ?: "")
        portView.setText(entity.port ?: "")
        httpsView.isChecked = entity.isUseHttps
    }
}

class EditServerBinding(@JvmField val root: LinearLayout, @JvmField val form: ServerForm, @JvmField val save: Button)

/** Edits the saved server Continuations.editingServer; saving stores it and returns RESULT_OK. */
class EditServerActivity : AppCompatActivity() {
    private lateinit var binding: EditServerBinding

    fun getBinding(): EditServerBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val entity = Continuations.editingServer
        if (entity == null) {
            finish()
            return
        }
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val form = ServerForm(this)
        val save = Button(this)
        save.setText(R.string.ok)
        root.addView(form)
        root.addView(save)
        binding = EditServerBinding(root, form, save)
        setContentView(root)
        form.show(entity)
        // Each tap saves a new clone, so setting fields on it leaves the object in
        // Continuations.editingServer as it was.
        save.setOnClickListener { save(entity.clone()) }
    }

    @Suppress("UNCHECKED_CAST")
    fun save(entity: NasLoginInfoEntity) {
        // The Room update runs on IO; the filler and the finish switch back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val filler = NasLoginInfoFiller(entity, this@EditServerActivity, null) as suspend CoroutineScope.() -> Unit
            withContext(Dispatchers.Main, filler)
            // This runs only after withContext returns, so anything the filler sets on entity is
            // written in the row.
            LoginDatabaseKt.getInstance(applicationContext).nasLoginInfoDao().update(entity)
            withContext(Dispatchers.Main) {
                // setResult comes before finish so the caller receives RESULT_OK.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    companion object {
        @JvmField
        var MODE = 0
    }
}
