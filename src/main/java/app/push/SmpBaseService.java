/*
 * Empty abstract base class that other services can extend from Android's Service.
 */
package app.push;

import android.app.Service;

public abstract class SmpBaseService extends Service {
}
