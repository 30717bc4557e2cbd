/*
 * Checks a typed passcode against the lock flow named by the view model's statusKey, after a 100
 * ms pause. Enable and reset take several steps: a new passcode is held in errorMessage on one
 * step and compared on retryCount 2, and reset first verifies the current key through
 * LockEntranceManager. Every handled step posts its outcome to statusFlow, and a mismatch clears
 * the typed passcode.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

suspend fun lockEntranceStatusCoroutine(viewModel: PinLockViewModel, passcode: String) {
    delay(100)
    // A null key becomes empty, which matches no branch, so nothing is posted.
    val statusHeadKey = viewModel.statusKey ?: ""
    when (statusHeadKey) {
        "LOCK_ENTRANCE_STATUS_ENABLE" -> {
            // retryCount 1 has no case here, so that step posts nothing.
            when (viewModel.retryCount) {
                0 -> {
                    // The first entry is kept in errorMessage until the confirming step compares
                    // against it.
                    viewModel.errorMessage = passcode
                    viewModel.statusFlow.postValue(true)
                    viewModel.clearPasscode()
                }
                2 -> {
                    val isPasscodeTheSame = viewModel.errorMessage == passcode
                    if (isPasscodeTheSame) {
                        // On a match, the lock is switched on before the confirmed passcode is
                        // saved as the key.
                        LockEntranceManager
                            .getInstance()
                            .setLockEntranceStatusWithSaveKeyChain(true)
                        LockEntranceManager
                            .getInstance()
                            .setLockEntranceStatusKey(viewModel.errorMessage ?: "")
                    } else {
                        viewModel.clearPasscode()
                    }
                    viewModel.statusFlow.postValue(isPasscodeTheSame)
                }
            }
        }
        "LOCK_ENTRANCE_STATUS_VERIFY" -> {
            val isPasscodeTheSame = LockEntranceManager
                    .getInstance()
                    .verifyTheKeyChainIsTheSameKey(passcode)
            // The passcode is cleared only on failure; a success leaves it in place.
            if (!isPasscodeTheSame) {
                viewModel.clearPasscode()
            }
            viewModel.statusFlow.postValue(isPasscodeTheSame)
        }
        "LOCK_ENTRANCE_STATUS_RESET" -> {
            when (viewModel.retryCount) {
                0 -> {
                    val isPasscodeTheSame = LockEntranceManager
                            .getInstance()
                            .verifyTheKeyChainIsTheSameKey(passcode)
                    // Step 0 posts the verification result but clears the entry either way, so the
                    // new passcode can be typed.
                    viewModel.statusFlow.postValue(isPasscodeTheSame)
                    viewModel.clearPasscode()
                }
                1 -> {
                    viewModel.errorMessage = passcode
                    viewModel.statusFlow.postValue(true)
                    viewModel.clearPasscode()
                }
                2 -> {
                    val isPasscodeTheSame = viewModel.errorMessage == passcode
                    // Unlike enable, reset saves the new key without changing whether the lock is
                    // on.
                    if (isPasscodeTheSame) {
                        LockEntranceManager
                            .getInstance()
                            .setLockEntranceStatusKey(viewModel.errorMessage ?: "")
                    } else {
                        viewModel.clearPasscode()
                    }
                    viewModel.statusFlow.postValue(isPasscodeTheSame)
                }
            }
        }
        "LOCK_ENTRANCE_STATUS_REVOKE" -> {
            val isPasscodeTheSame = LockEntranceManager
                .getInstance()
                .verifyTheKeyChainIsTheSameKey(passcode)
            if (isPasscodeTheSame) {
                // Turns the lock off only after the current key matches.
                LockEntranceManager.getInstance().setLockEntranceStatusWithSaveKeyChain(false)
            } else {
                viewModel.clearPasscode()
            }
            viewModel.statusFlow.postValue(isPasscodeTheSame)
        }
    }
}

/** The passcode check launched by PinLockViewModel once four digits are typed. */
class LockEntranceStatusCoroutine(val viewModel: PinLockViewModel, val passcode: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = lockEntranceStatusCoroutine(viewModel, passcode)
}
