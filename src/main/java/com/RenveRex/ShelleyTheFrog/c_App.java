/*
 * Subclasses override the empty hooks, each of which does nothing and returns 0, and m_App_new
 * stores the instance in bb_app.g_App.
 */
package com.RenveRex.ShelleyTheFrog;

/**
 * The app base. The start creates one subclass, calls p_OnCreate once, then p_OnUpdate at the
 * update rate and p_OnRender for each drawn frame.
 */
class c_App {
   public c_App() {
   }
   public final c_App m_App_new() {
      // A second instance built this way replaces the first in g_App.
      bb_app.g_App=this;
      return this;
   }
   public int p_OnCreate() {
      return 0;
   }
   public int p_OnUpdate() {
      return 0;
   }
   public int p_OnRender() {
      return 0;
   }
   public int p_OnResume() {
      return 0;
   }
}
