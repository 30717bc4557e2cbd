/*
 * Single-method factory interface that turns one given object into one newly produced object.
 */
package unnamed;

public interface ParamFactory {

    d71 createFor(ip4 selection);
}
