/*
 * Collects strings in push order and joins them with a separator.
 */
package com.RenveRex.ShelleyTheFrog;

/**
 * A stack of strings that the score upload builds its record in.
 */
class c_StringStack {
   java.util.ArrayList<String> m_data=new java.util.ArrayList<String>();
   public c_StringStack() {
   }
   public final c_StringStack m_StringStack_new2() {
      return this;
   }
   public final int p_Push4(String t_value) {
      m_data.add(t_value);
      return 0;
   }
   public final String p_Join(String t_separator) {
      // No separator is added at the ends: "a" and "" joined with "{" give "a{", and an empty
      // stack gives "".
      return String.join(t_separator,m_data);
   }
}
