package unnamed;

/** One page of the introduction: a picture, a title and a text. */
public final class IntroPage {
    public int imageRes;
    public String title;
    public String content;
}
