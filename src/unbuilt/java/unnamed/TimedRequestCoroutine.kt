/*
 * Calls the action with the options and the request's time value.
 */
package unnamed

suspend fun RequestWorker(action: suspend (RequestOptions, Long) -> Unit, options: RequestOptions, request: TimedRequest) {
    action(options, request.time)
}
