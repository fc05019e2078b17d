/*
 * Enum of bridge kinds, where toString returns the lowercase label given to each constant.
 */
package app.core;

 public enum BridgeType {
        NATIVE("native"),
        JAVASCRIPT("javascript"),
        NONE("none");

      public final String label;

      BridgeType(final String label) {
          this.label = label;
      }

      @Override
      public final String toString() {
        return label;
      }
    }
