/*
 * Forwards its config to BaseItemFactory; FACTORY is one shared LoginDbUtil instance.
 */
package unnamed;

public final class DefaultItemFactory extends BaseItemFactory {
    public static final LoginDbUtil FACTORY = new LoginDbUtil(25);

    public DefaultItemFactory(ItemFactoryConfig config) {
        super(config);
    }
}
