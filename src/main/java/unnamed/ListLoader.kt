package unnamed

import androidx.lifecycle.MutableLiveData

/** A view model whose NAS list request (MultiCallback 0) posts its ListResult, or the error, to resultData. */
interface ListLoader {
    val resultData: MutableLiveData<Any?>
}
