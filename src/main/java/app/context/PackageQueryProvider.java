/*
 * Creates one PackageQuery on first request and shares it with every caller. The lock on INSTANCE
 * makes concurrent first calls build only one, and the application context is preferred over the
 * passed one.
 */
package app.context;

import android.content.Context;

public class PackageQueryProvider {

  public static PackageQueryProvider INSTANCE = new PackageQueryProvider();

  public PackageQuery instance = null;

  public static PackageQuery getInstance(Context context) {
    synchronized (INSTANCE) {
      if (INSTANCE.instance == null) {
        Context cxt = context.getApplicationContext() != null
            ? context.getApplicationContext()
            : context;
        INSTANCE.instance = new PackageQuery(cxt);
      }
      return INSTANCE.instance;
    }
  }
}
