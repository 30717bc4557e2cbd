package unnamed;

/** How the login library's LoginView looks on a page: its banner, logo and title. */
public interface LoginPageStyle {
    int getBannerResId();

    int getLogoResId();

    String getTitle();
}
