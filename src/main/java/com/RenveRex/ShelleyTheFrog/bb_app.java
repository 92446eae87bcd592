/*
 * Keeps the registered app object, the update rate the start reads, and a millisecond clock that
 * counts from when this class is first loaded rather than from any app event.
 */
package com.RenveRex.ShelleyTheFrog;

/**
 * The running app and its clock.
 */
class bb_app {
   static c_App g_App;
   // Updates a second; the start reads it to time its update loop.
   static int g_UpdateRate=60;
   static long g_StartTime=System.currentTimeMillis();
   public static int g_SetUpdateRate(int t_hz) {
      g_UpdateRate=t_hz;
      return 0;
   }
   public static int g_Millisecs() {
      // The int cast wraps to a negative value after 2^31 ms of running, about 24.8 days.
      return (int)(System.currentTimeMillis()-g_StartTime);
   }
}
