/*
 * Slots whose event is none of the three stay 0. Each assignment is guarded so that a constant
 * absent at runtime raises no error and leaves its slot 0.
 */
package unnamed;

// Maps lifecycle event ordinals to switch case indices
public abstract class LifecycleEventMapping {
   public static final int[] $SwitchMap$unnamed$LifecycleEvent;

   static {
      int[] cases = new int[LifecycleEvent.values().length];
      try {
         cases[LifecycleEvent.ON_START.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         cases[LifecycleEvent.ON_STOP.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         cases[LifecycleEvent.ON_DESTROY.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
      }
      $SwitchMap$unnamed$LifecycleEvent = cases;
   }
}
