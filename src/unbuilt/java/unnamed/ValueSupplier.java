/*
 * KeyedValue subclass that returns the fixed value stored with its id.
 */
package unnamed;

public final class ValueSupplier extends KeyedValue
{
  public final Object value;
  
  public ValueSupplier(int id, Object value)
  {
    super(id);
    this.value = value;
  }
  
  @Override
  public final Object getValue()
  {
    return value;
  }
}
