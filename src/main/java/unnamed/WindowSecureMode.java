/*
 * Three modes a window's secure setting can take: Inherit, SecureOn, SecureOff.
 */
package unnamed;

public enum WindowSecureMode
{
    Inherit,
    SecureOn,
    SecureOff
}
