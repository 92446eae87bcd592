/*
 * Checks the main menu through real input. g_AGAW_MenuPos[1] is the highlighted row, and
 * g_AGAW_MenuPos[0] is the page: 1 for the main menu and 2 for the difficulty list.
 */
package com.RenveRex.ShelleyTheFrog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main menu: keys and touches move the highlight, Start Game opens the difficulty list, and
 * back, as a key or the button, returns from it.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends GameRig {
   @Test
   public void keysAndTouchesMoveTheHighlightAndOpenTheDifficultyList() {
      launchToMenu();
      assertEquals(0,bb_agaw.g_AGAW_MenuPos[1]);
      press(KeyEvent.KEYCODE_DPAD_DOWN);
      press(KeyEvent.KEYCODE_DPAD_DOWN);
      assertEquals(2,bb_agaw.g_AGAW_MenuPos[1]);
      press(KeyEvent.KEYCODE_DPAD_UP);
      assertEquals(1,bb_agaw.g_AGAW_MenuPos[1]);
      // Rows of 40 px rise from 160 above the bottom: Start Game at 320, Credits at 440.
      tap(200,440);
      assertEquals(3,bb_agaw.g_AGAW_MenuPos[1]);
      assertEquals(0,bb_agaw.g_AGAW_OptCred);
      tap(200,320);
      assertEquals(0,bb_agaw.g_AGAW_MenuPos[1]);

      // Enter acts on Start Game, which the tap above highlighted.
      press(KeyEvent.KEYCODE_ENTER);
      assertEquals(2,bb_agaw.g_AGAW_MenuPos[0]);
      frames(2);
      String t_text=shownText();
      // The frame's text is the message, so a failure shows what was on screen.
      assertTrue(t_text,t_text.contains("> Normal") && t_text.contains("Easy") && t_text.contains("Hard"));
      press(KeyEvent.KEYCODE_ESCAPE);
      assertEquals(1,bb_agaw.g_AGAW_MenuPos[0]);

      press(KeyEvent.KEYCODE_ENTER);
      assertEquals(2,bb_agaw.g_AGAW_MenuPos[0]);
      // The back button sits at 64,64.
      tap(64,64);
      assertEquals(1,bb_agaw.g_AGAW_MenuPos[0]);
      // Going back leaves no game started.
      assertEquals(0,bb_agaw.g_AGAW_GameMode);
   }
}
