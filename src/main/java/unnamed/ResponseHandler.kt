package unnamed

/**
 * R8 lambda group of result callbacks; kind 14 takes the answer to a logout, which needs no
 * follow-up (the session is over either way).
 */
class ResponseHandler(private val kind: Int) : (RequestResult) -> Unit {
    override fun invoke(result: RequestResult) {
    }
}
