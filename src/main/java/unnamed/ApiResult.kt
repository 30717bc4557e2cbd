package unnamed

/** The outcome of a NAS API call: the parsed data, or the NAS's (or HTTP) error code and message. */
sealed class ApiResult

class ApiSuccess(val data: Any?) : ApiResult()

class ApiFailure(val code: Int, val message: String?) : ApiResult()
