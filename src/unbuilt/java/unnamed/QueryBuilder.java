/*
 * add appends and returns this for chaining; build sets forceCopy, then wraps size and contents
 * via ListFactory.fromArray.
 */
package unnamed;

public final class QueryBuilder extends ArrayBuilder {
	public QueryBuilder() {
	}

	public final ArrayBackedList build() {
		this.forceCopy = true;
		Object[] contents = this.contents;
		return ListFactory.fromArray(this.size, contents);
	}

	@Override
	public final ArrayBuilder add(Object obj) {
		append(obj);
		return this;
	}
}
