/*
 * Drives GameActivity under Robolectric. freshProcess resets the game's statics before each test,
 * launch and launchToMenu start the Activity, and frames advances the main looper's clock so the
 * game loop runs. Keys and touches go through the Activity and view as real input would, with
 * touch mapping virtual-screen points to view pixels. Tests read the game's state straight from
 * bb_agaw's arrays, through helpers such as tile and shownText.
 */
package com.RenveRex.ShelleyTheFrog;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the game's Activity as a user would: frames at the update rate, keys, touches and
 * screenshots. The framework keeps its state in statics, which live on between tests in one
 * JVM, so each test starts from a fresh process's state.
 */
abstract class GameRig {
   ActivityController<GameActivity> controller;
   GameActivity activity;

   @Before
   public void freshProcess() throws Exception {
      // No request leaves this machine: the game's host is reached through a proxy on loopback,
      // here a port where nothing listens.
      System.setProperty("http.proxyHost","127.0.0.1");
      // closedPort gives a port that was free a moment ago, so connections there are normally
      // refused at once rather than waiting out the 10-second timeout.
      System.setProperty("http.proxyPort",String.valueOf(closedPort()));
      // Every media source reports a length of an hour and no preparation delay.
      ShadowMediaPlayer.setMediaInfoProvider(t_ds -> new ShadowMediaPlayer.MediaInfo(3600000,0));
      // A fixed seed makes levels, enemies and pickups repeat from run to run.
      bb_random.g_Gen=new java.util.Random(1);
      // The arrays are replaced rather than cleared, so nothing left by a previous test carries
      // over.
      bb_agaw.g_AGAW_MenuPos=new int[48];
      bb_agaw.g_AGAW_Set=new int[101];
      bb_agaw.g_AGAW_Score=new int[80];
      bb_agaw.g_AGAW_OnScore=new int[80];
      bb_agaw.g_AGAW_OnName=bb_agaw.g_Blank(80);
      bb_agaw.g_AGAW_OnlineBoard=0;
      bb_agaw.g_AGAW_Name="Enter Name   ";
      bb_agaw.g_AGAW_UserID="";
      bb_agaw.g_AGAW_CanSend=1;
      bb_agaw.g_AGAW_WebQueue=0;
      bb_agaw.g_KeyRaw=new boolean[300];
      bb_agaw.g_TouchRaw=new boolean[10];
      bb_agaw.g_LastInput=0;
      bb_agaw.g_Typed.setLength(0);
      bb_agaw.g_Pool=null;
      bb_agaw.g_SfxLoaded=new boolean[100];
      bb_agaw.g_Tune=null;
      bb_agaw.g_AGAW_MusicPlaying=0;
      // Otherwise answers to a previous test's requests would be handed to this test's game.
      bb_asyncevent.g_Done.clear();
   }

   static int closedPort() throws Exception {
      // Port 0 lets the system pick a free port, and the socket closes at the end of the try,
      // leaving nothing listening there.
      try(java.net.ServerSocket t_s=new java.net.ServerSocket(0)){
         return t_s.getLocalPort();
      }
   }

   GameActivity launch() {
      // setup() takes the Activity through create, start and resume and makes it visible, so the
      // view exists and has a size.
      controller=Robolectric.buildActivity(GameActivity.class).setup();
      activity=controller.get();
      return activity;
   }

   // Closes the app and opens it again: the Activity ends and the process with it, so its
   // statics are gone and only what was saved is left.
   void reopen() throws Exception {
      // The Activity goes through pause, stop and destroy in order before the statics are reset.
      controller.pause().stop().destroy();
      freshProcess();
      launchToMenu();
   }

   // Runs n updates of the game loop.
   void frames(int t_n) {
      // Each frame is 16 ms, close to 1000/60 at the default update rate. idleFor advances the
      // paused looper's clock and runs whatever falls due, so 60 frames take 960 ms of looper time
      // and no real time.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L*t_n));
   }

   // Launches and waits until the loading sequence has handed over to the menu.
   void launchToMenu() {
      launch();
      // The loop gives up after 200 frames, so a stuck loader ends in the test's asserts instead
      // of a hang.
      for(int t_n=0;t_n<200 && bb_agaw.g_AGAW_Loader!=0;t_n=t_n+1){
         frames(1);
      }
      // A further 60 frames let the menu settle before the first input.
      frames(60);
   }

   // Presses and lets go of a key, with frames between.
   void press(int t_code) {
      key(t_code,KeyEvent.ACTION_DOWN);
      // The frames on each side let the game see the press and the release in separate updates.
      frames(3);
      key(t_code,KeyEvent.ACTION_UP);
      frames(3);
   }

   void key(int t_code,int t_action) {
      activity.dispatchKeyEvent(new KeyEvent(t_action,t_code));
   }

   // A touch at a point of the virtual screen: down, held for some frames, then up.
   void tap(float t_x,float t_y) {
      touch(MotionEvent.ACTION_DOWN,t_x,t_y);
      frames(3);
      touch(MotionEvent.ACTION_UP,t_x,t_y);
      frames(3);
   }

   void touch(int t_action,float t_x,float t_y) {
      GameView t_view=activity.m_view;
      long t_now=SystemClock.uptimeMillis();
      // A virtual x becomes x*scale+offset in view pixels, so with scale 2 and offset 40, x 100
      // lands on pixel 240.
      MotionEvent t_ev=MotionEvent.obtain(t_now,t_now,t_action,t_x*t_view.p_Scale()+t_view.p_OffsetX(),t_y*t_view.p_Scale()+t_view.p_OffsetY(),0);
      t_view.dispatchTouchEvent(t_ev);
      t_ev.recycle();
   }

   // Draws the view as the screen shows it and saves it under target/.
   Bitmap screenshot(String t_name) throws Exception {
      View t_view=activity.m_view;
      // The bitmap has the view's pixel size, not the virtual screen's.
      Bitmap t_bmp=Bitmap.createBitmap(t_view.getWidth(),t_view.getHeight(),Bitmap.Config.ARGB_8888);
      t_view.draw(new android.graphics.Canvas(t_bmp));
      // The target directory must already exist, since FileOutputStream does not create
      // directories.
      try(FileOutputStream t_out=new FileOutputStream("target/"+t_name+".png")){
         t_bmp.compress(Bitmap.CompressFormat.PNG,100,t_out);
      }
      return t_bmp;
   }

   // The texts of the last whole frame.
   String shownText() {
      StringBuilder t_out=new StringBuilder();
      // Only the first g_ShownCount entries belong to the frame, because the list keeps sprites
      // from earlier, longer frames for reuse.
      for(int t_n=0;t_n<bb_agaw.g_ShownCount;t_n=t_n+1){
         c_Sprite t_s=bb_agaw.g_Shown.get(t_n);
         if(t_s.m_kind==c_Sprite.TEXT){
            t_out.append(t_s.m_txt).append('\n');
         }
      }
      return t_out.toString();
   }

   // From the menu, Start Game and then Normal, by keys; play starts once the tiles settle.
   void startNormal() {
      // The first Enter opens the difficulty list with Normal highlighted, and the second chooses
      // it.
      press(KeyEvent.KEYCODE_ENTER);
      press(KeyEvent.KEYCODE_ENTER);
      frames(100);
   }

   // The tile value at x,y of the field.
   static float tile(int t_x,int t_y) {
      // Each cell holds ten floats with the tile value first, in rows of 50 cells, so x 3, y 2
      // reads index (2*50+3)*10 = 1030.
      return bb_agaw.g_grid[(t_y*50+t_x)*10];
   }
}
