/*
 * Runs a passcode edit screen whose behaviour depends on a lock state string taken from the
 * launching intent and kept in the activity's view model. onCreate stores that state and closes at
 * once in the verify state. Otherwise it sets the toolbar title, back icon, prompt and lock icon
 * from the state, and routes every keypad key to onClick, which forwards digits and deletes to the
 * view model. The view model's passcode LiveData and status are observed through handler objects
 * built with this activity. finishWithResult returns the current state under the same extra key
 * that onCreate reads.
 */
package com.velveza.libraryasustorpasscodelock.ui

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider

import com.velveza.aimusics.R.anim as AnimIds
import unnamed.AnimatorEndListener
import com.velveza.aimusics.R.anim as AnimatorIds
import unnamed.BackPressCallback
import com.velveza.aimusics.R.drawable as DrawableIds
import kotlinx.coroutines.Job
import unnamed.LockedEditBinding
import unnamed.ObserverAdapter
import unnamed.PasscodeEditHandler
import unnamed.PinLockViewModel
import com.velveza.aimusics.R.string as StringIds
import unnamed.WindowInsetsHandler

class LockedEditActivity :
    AppCompatActivity(),
    View.OnClickListener {
    companion object {
        /**
         * Result code sent when the edit did not succeed; its value 0 equals
         * Activity.RESULT_CANCELED, so a caller sees it as a cancel.
         */
        const val RESULT_NONE = 0

        @JvmStatic
        fun finishWithResult(
            activity: LockedEditActivity,
            succeed: Boolean
        ) {
            // The state returned is the view model's current status key, not the one first
            // received, so the caller learns where the flow ended. succeed=true gives RESULT_OK,
            // anything else RESULT_NONE. The transition is overridden after finish so the fade
            // replaces the default exit animation.
            Intent().let {
                val resultState = activity.viewModel.statusKey
                it.putExtra("BUNDLE_KEY_LOCK_ENTRANCE_STATE", resultState)
                activity.setResult(if (succeed) Activity.RESULT_OK else RESULT_NONE, it)
                activity.finish()
                activity.overridePendingTransition(AnimIds.fade_in, AnimIds.fade_out)
            }
        }
    }

    val binding by lazy {
        LockedEditBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to this activity by ViewModelProvider, so the status key and retry count survive
     * configuration changes.
     */
    val viewModel: PinLockViewModel by lazy {
        ViewModelProvider(this)[PinLockViewModel::class.java]
    }

    @JvmField var lockSettings: Job? = null

    /**
     * The animator comes from the flip resource with its target and a 500 ms duration set in code,
     * overriding whatever the resource declares; endListener runs through AnimatorEndListener once
     * the animation ends.
     */
    fun flipView(view: ImageView, endListener: () -> Unit) {
        val animator =
            (
                AnimatorInflater.loadAnimator(
                    this,
                    AnimatorIds.flip
                ) as ObjectAnimator
            ).apply {
                target = view
                duration = 500L
            }
        animator.start()
        animator.addListener(
            AnimatorEndListener(0, endListener)
        )
    }

    /**
     * The prompt is chosen by retryCount. At 0 it asks for the old passcode in the reset state and
     * for the passcode in any other state. At 1 it asks for a new passcode and at 2 for the same
     * passcode again, whatever the state. Any other count gives an empty prompt.
     */
    fun getPromptText(): String {
        return when (viewModel.retryCount) {
            0 -> {
                if (viewModel.statusKey == "LOCK_ENTRANCE_STATUS_RESET") {
                    getString(StringIds.lib_passcode_lock_label_enter_your_old_passcode)
                } else {
                    getString(StringIds.lib_passcode_lock_label_enter_your_passcode)
                }
            }

            1 -> getString(StringIds.lib_passcode_lock_label_enter_a_new_passcode)

            2 -> getString(StringIds.lib_passcode_lock_label_please_type_in_your_passcode_again)

            else -> ""
        }
    }

    /**
     * Stops any running animation on the lock icon and re-enables the header, recomputing the
     * prompt so it matches the view model's current retry count.
     */
    fun resetViews() {
        binding.header.lockIcon.let {
            it.clearAnimation()
            it.isEnabled = true
        }
        binding.header.promptText.let {
            it.text = getPromptText()
            it.isEnabled = true
        }
    }

    /**
     * The digit appended is the clicked key's tag as a string, so each of the ten keys must carry
     * its digit as its tag. Views other than the digit keys and the delete key are ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.keypad.digitKey1, binding.keypad.digitKey2, binding.keypad.digitKey3, binding.keypad.digitKey4, binding.keypad.digitKey5, binding.keypad.digitKey6, binding.keypad.digitKey7, binding.keypad.digitKey8, binding.keypad.digitKey9, binding.keypad.digitKey10 -> {
                viewModel.appendDigit(
                    v!!.tag.toString()
                )
            }

            binding.keypad.deleteKey -> {
                viewModel.deleteDigit()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // set viewModel resultState
        viewModel.statusKey = intent?.getStringExtra("BUNDLE_KEY_LOCK_ENTRANCE_STATE") ?: "LOCK_ENTRANCE_STATUS_VERIFY"
        if (viewModel.statusKey == "LOCK_ENTRANCE_STATUS_VERIFY") {
            // finish() only schedules the close, so the setup below still runs in the verify
            // state.
            finish()
        }
        binding.toolbar.apply {
            // An unrecognised state gives an empty title.
            title =
                viewModel.statusKey.let {
                    when (it) {
                        "LOCK_ENTRANCE_STATUS_REVOKE" -> getString(StringIds.lib_passcode_lock_title_disable_passcode)
                        "LOCK_ENTRANCE_STATUS_ENABLE" -> getString(StringIds.lib_passcode_lock_title_enable_passcode)
                        "LOCK_ENTRANCE_STATUS_RESET" -> getString(StringIds.lib_passcode_lock_title_change_passcode)
                        else -> {
                            ""
                        }
                    }
                }
            // Only the reset, enable and revoke states get a back icon; any other state leaves the
            // toolbar without one. Tapping it returns RESULT_NONE.
            navigationIcon =
                viewModel.statusKey
                    .let {
                        if (it == "LOCK_ENTRANCE_STATUS_RESET" || it == "LOCK_ENTRANCE_STATUS_ENABLE" || it == "LOCK_ENTRANCE_STATUS_REVOKE") {
                            getDrawable(DrawableIds.ic_menu_back)
                        } else {
                            null
                        }
                    }
            setNavigationOnClickListener {
                finishWithResult(
                    activity = this@LockedEditActivity,
                    succeed = false
                )
            }
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, WindowInsetsHandler(10))
        // All four dots start disabled, since no digit has been entered yet.
        binding.indicator.dot1.isEnabled = false
        binding.indicator.dot2.isEnabled = false
        binding.indicator.dot3.isEnabled = false
        binding.indicator.dot4.isEnabled = false
        binding.keypad.apply {
            digitKey1.setOnClickListener(this@LockedEditActivity)
            digitKey2.setOnClickListener(this@LockedEditActivity)
            digitKey3.setOnClickListener(this@LockedEditActivity)
            digitKey4.setOnClickListener(this@LockedEditActivity)
            digitKey5.setOnClickListener(this@LockedEditActivity)
            digitKey6.setOnClickListener(this@LockedEditActivity)
            digitKey7.setOnClickListener(this@LockedEditActivity)
            digitKey8.setOnClickListener(this@LockedEditActivity)
            digitKey9.setOnClickListener(this@LockedEditActivity)
            digitKey10.setOnClickListener(this@LockedEditActivity)
            deleteKey.setOnClickListener(this@LockedEditActivity)
        }
        binding.header.apply {
            promptText.text = getPromptText()
            // Enable shows ic_unlock and reset shows ic_reset. Every other state, revoke included,
            // shows ic_lock.
            lockIcon.setImageResource(
                viewModel.statusKey
                    .let {
                        when (it) {
                            "LOCK_ENTRANCE_STATUS_ENABLE" -> DrawableIds.ic_unlock
                            "LOCK_ENTRANCE_STATUS_RESET" -> DrawableIds.ic_reset
                            else -> DrawableIds.ic_lock
                        }
                    }
            )
        }
        onBackPressedDispatcher
            .addCallback(
                this,
                BackPressCallback(4, this)
            )
        // Two observers watch the same passcode LiveData, each with its own handler built from
        // this activity. A third watches the status. All three are bound to this activity's
        // lifecycle, so updates stop once it is destroyed.
        viewModel.passcodeLiveData
            .observe(
                this,
                ObserverAdapter(PasscodeEditHandler(this, 0), 1)
            )
        viewModel.passcodeLiveData
            .observe(
                this,
                ObserverAdapter(PasscodeEditHandler(this, 1), 1)
            )
        viewModel.statusFlow.observe(
            this,
            ObserverAdapter(PasscodeEditHandler(this, 2), 1)
        )
    }
}
