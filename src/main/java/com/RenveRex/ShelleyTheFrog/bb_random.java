/*
 * Gives uniform random floats from one shared generator, which can be replaced to fix the
 * sequence.
 */
package com.RenveRex.ShelleyTheFrog;

class bb_random {
   static java.util.Random g_Gen=new java.util.Random();
   // A float in [lo,hi).
   public static float g_Rnd2(float t_low,float t_high) {
      // nextFloat lies in [0,1), so with lo 2 and hi 5 a draw of 0.5 gives 3.5.
      float t_r=t_low+g_Gen.nextFloat()*(t_high-t_low);
      // Rounding to float can land on hi itself, which the half-open range excludes.
      if(t_r>=t_high){
         t_r=t_low;
      }
      return t_r;
   }
}
