/*
 * Holds int identifiers as compile-time constants in an abstract class with no methods, so it
 * serves only as a namespace read as ViewIds.name. In the list shown, the values rise strictly in
 * the same order as the names sort, with the uppercase names first, and no two constants share a
 * value. Each field is a static final int with a constant initializer, so its value is copied into
 * the classes that read it when they compile. A changed value here has no effect on those classes
 * until they are recompiled.
 */
package unnamed;

public abstract class ViewIds {
    /**
     * The four uppercase names sort before all lowercase ones and hold the lowest values in this
     * class.
     */
    public final static int NO_DEBUG = 2131361798;
    public final static int SHOW_ALL = 2131361800;
    public final static int SHOW_PATH = 2131361801;
    public final static int SHOW_PROGRESS = 2131361802;
    public final static int above = 2131361806;
    public final static int accelerate = 2131361807;
    /**
     * actionDown, actionDownUp and actionUp hold three consecutive values, as do the three
     * autoComplete constants further down.
     */
    public final static int actionDown = 2131361842;
    public final static int actionDownUp = 2131361843;
    public final static int actionUp = 2131361844;
    public final static int aligned = 2131361878;
    public final static int allStates = 2131361880;
    public final static int animateToEnd = 2131361884;
    public final static int animateToStart = 2131361885;
    public final static int antiClockwise = 2131361886;
    public final static int anticipate = 2131361887;
    public final static int asConfigured = 2131361890;
    public final static int auto = 2131361894;
    public final static int autoComplete = 2131361895;
    public final static int autoCompleteToEnd = 2131361896;
    public final static int autoCompleteToStart = 2131361897;
    public final static int axisRelative = 2131361898;
    public final static int baseline = 2131361903;
    public final static int below = 2131361906;
    public final static int bestChoice = 2131361907;
    public final static int bottom = 2131361910;
    public final static int bounce = 2131361911;
    public final static int callMeasure = 2131361932;
    public final static int carryVelocity = 2131361936;
    public final static int center = 2131361958;
    public final static int chain = 2131361964;
    public final static int chain2 = 2131361965;
    /**
     * clockwise and antiClockwise are separate constants with unrelated values, and so are
     * dragClockwise and dragAnticlockwise; note the lowercase c in dragAnticlockwise against the
     * capital C in antiClockwise.
     */
    public final static int clockwise = 2131361977;
    public final static int closest = 2131361978;
    public final static int constraint = 2131361984;
    public final static int continuousVelocity = 2131361994;
    public final static int cos = 2131361998;
    public final static int currentState = 2131362001;
    public final static int decelerate = 2131362008;
    public final static int decelerateAndComplete = 2131362009;
    public final static int deltaRelative = 2131362013;
    /**
     * The eight drag constants run consecutively from dragAnticlockwise to dragUp, one value apart
     * each.
     */
    public final static int dragAnticlockwise = 2131362035;
    public final static int dragClockwise = 2131362036;
    public final static int dragDown = 2131362037;
    public final static int dragEnd = 2131362038;
    public final static int dragLeft = 2131362039;
    public final static int dragRight = 2131362040;
    public final static int dragStart = 2131362041;
    public final static int dragUp = 2131362042;
    /**
     * easeIn, easeInOut, easeOut and east hold four consecutive values, because placement in this
     * list follows the alphabetical order of the names.
     */
    public final static int easeIn = 2131362045;
    public final static int easeInOut = 2131362046;
    public final static int easeOut = 2131362047;
    /**
     * east, north, south and west are spread through the list by name rather than grouped
     * together, so look each one up by name.
     */
    public final static int east = 2131362048;
    public final static int end = 2131362063;
    public final static int flip = 2131362148;
    public final static int frost = 2131362157;
    public final static int gone = 2131362162;
    public final static int honorRequest = 2131362182;
    public final static int horizontal = 2131362183;
    public final static int horizontal_only = 2131362184;
    public final static int ignore = 2131362192;
    public final static int ignoreRequest = 2131362193;
    public final static int immediateStop = 2131362231;
    public final static int included = 2131362232;
    public final static int invisible = 2131362242;
    public final static int jumpToEnd = 2131362262;
    public final static int jumpToStart = 2131362263;
    public final static int layout = 2131362267;
    public final static int left = 2131362340;
    public final static int linear = 2131362346;
    /**
     * match_constraint and match_parent, like horizontal_only, spread_inside, vertical_only and
     * the wrap_content names, keep underscores while most others are camelCase; use each spelling
     * exactly as declared.
     */
    public final static int match_constraint = 2131362370;
    public final static int match_parent = 2131362371;
    public final static int middle = 2131362423;
    public final static int motion_base = 2131362431;
    public final static int neverCompleteToEnd = 2131362528;
    public final static int neverCompleteToStart = 2131362529;
    public final static int noState = 2131362531;
    public final static int none = 2131362532;
    public final static int normal = 2131362533;
    public final static int north = 2131362534;
    public final static int overshoot = 2131362571;
    public final static int packed = 2131362572;
    public final static int parent = 2131362574;
    public final static int parentRelative = 2131362576;
    public final static int path = 2131362579;
    public final static int pathRelative = 2131362580;
    public final static int percent = 2131362582;
    public final static int position = 2131362589;
    public final static int postLayout = 2131362590;
    public final static int rectangles = 2131362604;
    public final static int reverseSawtooth = 2131362618;
    public final static int right = 2131362619;
    public final static int sawtooth = 2131362630;
    /**
     * sharedValueSet and sharedValueUnset hold neighbouring values.
     */
    public final static int sharedValueSet = 2131362677;
    public final static int sharedValueUnset = 2131362678;
    public final static int sin = 2131362684;
    public final static int skipped = 2131362686;
    public final static int south = 2131362699;
    public final static int spline = 2131362708;
    /**
     * spread, spread_inside, spring and square are four consecutive values.
     */
    public final static int spread = 2131362710;
    public final static int spread_inside = 2131362711;
    public final static int spring = 2131362712;
    public final static int square = 2131362713;
    public final static int standard = 2131362717;
    public final static int start = 2131362718;
    public final static int startHorizontal = 2131362719;
    public final static int startVertical = 2131362721;
    public final static int staticLayout = 2131362724;
    public final static int staticPostLayout = 2131362725;
    public final static int stop = 2131362728;
    /**
     * top sits 140 above stop, the widest step between neighbouring values in this list.
     */
    public final static int top = 2131362868;
    public final static int triangle = 2131362881;
    public final static int vertical = 2131362887;
    public final static int vertical_only = 2131362888;
    public final static int view_transition = 2131362891;
    public final static int visible = 2131362897;
    public final static int west = 2131362902;
    /**
     * wrap, wrap_content and wrap_content_constrained are consecutive, and after one skipped value
     * come x_left and x_right.
     */
    public final static int wrap = 2131362908;
    public final static int wrap_content = 2131362909;
    public final static int wrap_content_constrained = 2131362910;
    public final static int x_left = 2131362912;
    public final static int x_right = 2131362913;
}
