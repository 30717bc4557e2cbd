/*
 * Listener base class whose change and scroll callbacks default to no-ops, so subclasses need only
 * implement selection.
 */
package unnamed;

public abstract class IntEventListener
{
  public void onPositionChanged(int position)
  {/* do nothing */}
  
  public void onPositionScrolled(int position, float positionOffset, int positionOffsetPixels)
  {/* do nothing */}
  
  public abstract void onPositionSelected(int position);
}
