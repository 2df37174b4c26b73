/*
 * Exposes one static constant, constructed once from the string java.lang.Class.
 */
package app.reflect2;

import Ka.c_2;

public abstract class ClassIds {
    public static final c_2 classId = new c_2("java.lang.Class");
}
