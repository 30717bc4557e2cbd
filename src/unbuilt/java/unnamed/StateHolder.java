/*
 * Exposes a current StateSnapshot and the AppConfig through two getters.
 */
package unnamed;

public interface StateHolder
{
    StateSnapshot getState();
    
    AppConfig getConfig();
}
