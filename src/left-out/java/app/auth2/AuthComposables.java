/*
 * Holds one shared c_2, constructed from the AuthErrorContent singleton, a fixed number and false.
 */
package app.auth2;

import w0.c_2;

public abstract class AuthComposables {

    public static final c_2 authErrorContent = new c_2(AuthErrorContent.INSTANCE, -252304453, false);
}
