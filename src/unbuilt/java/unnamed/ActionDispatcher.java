package unnamed;

public interface ActionDispatcher {
    /**
     * The caller's continuation is passed with the host name and action.
     */
    Object invoke(String hostname, QueryAction requestData, Continuation2 continuation);
}
