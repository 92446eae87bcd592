/*
 * Supplies the string, array and error helpers the game calls: a literal replace, a split that
 * keeps empty fields, and an error call that either asks g_Quit to close the app or throws.
 */
package com.RenveRex.ShelleyTheFrog;

/**
 * Language helpers that the game's code calls.
 */
class bb_std_lang {
   /**
    * Degrees times D2R gives radians, so 90 gives about 1.5708.
    */
   public static final float D2R=(float)(Math.PI/180.0);
   // Set by the start: error("") asks it to close the app.
   static Runnable g_Quit;
   public static String replace(String t_str,String t_find,String t_rep) {
      // Plain text, not a regular expression: the escape tokens hold characters such as '*'.
      return t_str.replace(t_find,t_rep);
   }
   public static String[] split(String t_str,String t_sep) {
      // Empty fields are kept, so "a{{b{" gives "a", "", "b" and "".
      java.util.ArrayList<String> t_bits=new java.util.ArrayList<String>();
      int t_i=0;
      int t_j=t_str.indexOf(t_sep);
      while(t_j>-1){
         t_bits.add(t_str.substring(t_i,t_j));
         t_i=t_j+t_sep.length();
         t_j=t_str.indexOf(t_sep,t_i);
      }
      // The part after the last separator is always added, so input without a separator comes back
      // whole and "" gives one empty field.
      t_bits.add(t_str.substring(t_i));
      return t_bits.toArray(new String[0]);
   }
   public static int length(String[] t_arr) {
      return t_arr.length;
   }
   public static int error(String t_err) {
      // An empty message is the quit request of the menus.
      if(t_err.length()==0){
         if(g_Quit!=null){
            g_Quit.run();
         }
         // This returns even when g_Quit is null, so the caller's code goes on running after a
         // quit request.
         return 0;
      }
      // Any other message ends the current call chain with an unchecked exception.
      throw new RuntimeException(t_err);
   }
}
