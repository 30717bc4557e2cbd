package unnamed;

public interface StoreOwner {
    ModelStore getStore();
}
