/*
 * Launches the Activity, waits out the loading counter g_AGAW_Loader, then checks the menu's text
 * and one corner pixel of the saved screenshot.
 */
package com.RenveRex.ShelleyTheFrog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the Activity launches the game, the loading sequence runs and the main menu is drawn.
 * Also the README's start command: it saves the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameRig {
   @Test
   public void launchLoadsAndShowsTheMenu() throws Exception {
      launch();
      assertEquals(640,bb_agaw.g_jscrw);
      int t_highest=0;
      // Runs up to 200 frames until the counter reaches 0; its highest value must pass 60, so
      // loading counted up rather than finishing at once.
      for(int t_n=0;t_n<200 && bb_agaw.g_AGAW_Loader!=0;t_n=t_n+1){
         frames(1);
         t_highest=Math.max(t_highest,bb_agaw.g_AGAW_Loader);
      }
      assertTrue(t_highest>60);
      assertEquals(0,bb_agaw.g_AGAW_Loader);
      frames(60);
      Bitmap t_screen=screenshot("screen");
      String t_text=shownText();
      assertTrue(t_text,t_text.contains("Start Game"));
      assertTrue(t_text.contains("Name - Enter Name   "));
      assertTrue(t_text.contains("Options"));
      assertTrue(t_text.contains("Credits"));
      // The green clear colour (0,140,0) under the lower stripe (100,100,0 at alpha 0.75).
      int t_px=t_screen.getPixel(2,t_screen.getHeight()-2);
      assertEquals(75,android.graphics.Color.red(t_px),2);
      assertEquals(110,android.graphics.Color.green(t_px),2);
   }
}
