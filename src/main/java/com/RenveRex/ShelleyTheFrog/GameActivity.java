/*
 * Runs the game on Android. It sets the virtual screen from the display's shape, builds the game
 * and its view, and drives a repeating tick on the main thread that updates the game and asks the
 * view to redraw. Key, pad and stick events become calls on bb_agaw, which holds the input state
 * the game reads. Ticks run only between onResume and onPause.
 */
package com.RenveRex.ShelleyTheFrog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The start: creates the game, runs its updates at the update rate and draws it in the view.
 */
public class GameActivity extends Activity {
   c_MyGame m_game;
   GameView m_view;
   /**
    * Bound to the main looper, so ticks, input events and drawing all run on one thread and the
    * shared static state needs no locking.
    */
   Handler m_handler=new Handler(Looper.getMainLooper());
   Runnable m_tick=new Runnable() {
      public void run() {
         // The next tick is booked before the update runs, so the update's own time is not added
         // to the wait. The integer division gives 16 ms for an update rate of 60.
         m_handler.postDelayed(this,1000/bb_app.g_UpdateRate);
         m_game.p_OnUpdate();
         m_view.invalidate();
      }
   };
   @Override
   protected void onCreate(Bundle t_state) {
      super.onCreate(t_state);
      // The virtual screen is 640x480 on a wide view and 480x640 on a tall one.
      DisplayMetrics t_dm=getResources().getDisplayMetrics();
      bb_agaw.g_jscrw=640;
      bb_agaw.g_jscrh=480;
      bb_agaw.g_AGAW_Orientation=0;
      // A square display counts as tall.
      if(t_dm.widthPixels<=t_dm.heightPixels){
         bb_agaw.g_jscrw=480;
         bb_agaw.g_jscrh=640;
         bb_agaw.g_AGAW_Orientation=1;
      }
      m_game=new c_MyGame().m_MyGame_new();
      m_view=new GameView(this,m_game);
      setContentView(m_view);
      m_view.requestFocus();
      // Set before p_OnCreate, so framework calls made from there that need the context, such as
      // asset loading, can reach it.
      bb_agaw.g_View=m_view;
      // error("") from the menus' Quit closes the app.
      bb_std_lang.g_Quit=new Runnable() {
         public void run() {
            finish();
         }
      };
      m_game.p_OnCreate();
   }
   @Override
   protected void onResume() {
      super.onResume();
      m_game.p_OnResume();
      // Removing first keeps a repeated resume from starting a second loop.
      m_handler.removeCallbacks(m_tick);
      m_handler.post(m_tick);
   }
   @Override
   protected void onPause() {
      super.onPause();
      m_handler.removeCallbacks(m_tick);
   }
   // Keys go to the game, the back key too: it is a game key and does not close the app.
   @Override
   public boolean dispatchKeyEvent(KeyEvent t_ev) {
      int t_code=t_ev.getKeyCode();
      if(t_code==KeyEvent.KEYCODE_VOLUME_UP || t_code==KeyEvent.KEYCODE_VOLUME_DOWN){
         return super.dispatchKeyEvent(t_ev);
      }
      int t_pad=-1;
      if(t_ev.isFromSource(InputDevice.SOURCE_GAMEPAD) && t_ev.getDevice()!=null){
         // A device with no controller number reports 0, which becomes -1, the keyboard value. The
         // first numbered pad becomes 0.
         t_pad=t_ev.getDevice().getControllerNumber()-1;
      }
      if(t_ev.getAction()==KeyEvent.ACTION_MULTIPLE && t_ev.getCharacters()!=null){
         // Text from the soft keyboard.
         String t_txt=t_ev.getCharacters();
         for(int t_n=0;t_n<t_txt.length();t_n=t_n+1){
            bb_agaw.g_OnKey(0,true,t_pad,t_txt.charAt(t_n));
         }
         return true;
      }
      // Any action other than down, including up, releases the key.
      bb_agaw.g_OnKey(t_code,t_ev.getAction()==KeyEvent.ACTION_DOWN,t_pad,t_ev.getUnicodeChar());
      return true;
   }
   // The left stick of a game pad.
   @Override
   public boolean dispatchGenericMotionEvent(MotionEvent t_ev) {
      if(t_ev.isFromSource(InputDevice.SOURCE_JOYSTICK) && t_ev.getDevice()!=null){
         bb_agaw.g_OnAxis(t_ev.getDevice().getControllerNumber()-1,t_ev.getAxisValue(MotionEvent.AXIS_X),t_ev.getAxisValue(MotionEvent.AXIS_Y));
         return true;
      }
      return super.dispatchGenericMotionEvent(t_ev);
   }
}
