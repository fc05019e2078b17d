package app.core;

public final class CacheConstants {public static final int ZERO;static{ZERO=0;
      // read only so that SharedConstants gets initialized
      int sharedValue=SharedConstants.DEFAULT_VALUE;}
}
