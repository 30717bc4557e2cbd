/*
 * Adapts menu item clicks in two modes: kind 0 calls a stored Method on a target through
 * reflection, and kind 1 converts the item and forwards it to another listener.
 */
package unnamed;

import android.view.MenuItem;

import java.lang.reflect.Method;

public final class MenuItemClickAdapter implements MenuItem.OnMenuItemClickListener {

	public static final Class[] PARAM_TYPES = new Class[] {MenuItem.class};

	public final int kind;
	public Object source;

	public Object delegate;

	/**
	 * The no-argument form leaves source and delegate null; they must be set to a Method and its
	 * receiver before any click.
	 */
	public MenuItemClickAdapter() {
		kind = 0;
	}

	public MenuItemClickAdapter(MenuItemConverter source, MenuItem.OnMenuItemClickListener delegate) {
		kind = 1;
		this.source = source;
		this.delegate = delegate;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (kind) {
			case 0: {
				Object delegate = this.delegate;
				Method method = (Method) this.source;

				try {
					boolean handled;
					// A boolean-returning method decides whether the click is handled, any other
					// return type counts as handled, and reflection failures are rethrown
					// unchecked.
					if (method.getReturnType() == Boolean.TYPE) {
						handled = (Boolean) method.invoke(delegate, item);
					}
					else {
						method.invoke(delegate, item);
						handled = true;
					}
					return handled;
				}
				catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
			default: {
				return ((MenuItem.OnMenuItemClickListener) delegate).onMenuItemClick(((MenuItemConverter) source).convert(item));
			}
		}
	}
}
