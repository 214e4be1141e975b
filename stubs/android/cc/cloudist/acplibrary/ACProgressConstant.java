package cc.cloudist.acplibrary;

/**
 * Stand-in for the ACProgress library (not served by any registry): the constants the app uses.
 */
public class ACProgressConstant {

    public static final int DIRECT_CLOCKWISE = 100;
}
