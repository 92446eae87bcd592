/*
 * Drives the main menu with key presses and taps through GameRig, then checks g_AGAW_OptCred (0
 * menu, 1 Options, 2 Credits, 3 name entry, as the tests show) and the drawn text. Sound is
 * checked by counting plays on Robolectric's shadow of g_Pool, so a play the sound setting blocks
 * leaves the count unchanged.
 */
package com.RenveRex.ShelleyTheFrog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

/**
 * The framework's screens opened from the main menu: Options, Credits and the name entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends GameRig {
   // How many sounds the sound pool has played.
   static int played() throws Exception {
      // Reads the shadow's private list playedSounds by reflection, so the count depends on that
      // Robolectric field name.
      Object t_shadow=Shadow.extract(bb_agaw.g_Pool);
      java.lang.reflect.Field t_f=t_shadow.getClass().getDeclaredField("playedSounds");
      t_f.setAccessible(true);
      return ((List<?>)t_f.get(t_shadow)).size();
   }

   // Moves the menu's highlight to entry n and chooses it.
   void choose(int t_n) {
      // Counting the first entry as 0, n presses down reach entry n; the ten frames let the chosen
      // screen open.
      for(int t_i=0;t_i<t_n;t_i=t_i+1){
         press(KeyEvent.KEYCODE_DPAD_DOWN);
      }
      press(KeyEvent.KEYCODE_ENTER);
      frames(10);
   }

   @Test
   public void optionsTurnTheSoundOffAndOnAndBackReturns() throws Exception {
      launchToMenu();
      choose(2);
      assertEquals(1,bb_agaw.g_AGAW_OptCred);
      assertTrue(shownText().contains("Sound - On"));
      // Sound is the first entry, at 192 on the screen.
      tap(200,192);
      // The tap sets g_AGAW_Set[1] to 1, meaning sound off, so a play then adds nothing to the
      // count.
      assertEquals(1,bb_agaw.g_AGAW_Set[1]);
      assertTrue(shownText().contains("Sound - Off"));
      int t_before=played();
      bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
      assertEquals(t_before,played());
      // Enter acts on the highlighted Sound entry and turns sound back on.
      press(KeyEvent.KEYCODE_ENTER);
      assertEquals(0,bb_agaw.g_AGAW_Set[1]);
      bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
      assertEquals(t_before+1,played());
      // Two presses down move to the entry that closes Options.
      press(KeyEvent.KEYCODE_DPAD_DOWN);
      press(KeyEvent.KEYCODE_DPAD_DOWN);
      // The Enter that closes it does not reopen it from the menu, where Options is highlighted.
      press(KeyEvent.KEYCODE_ENTER);
      frames(3);
      assertEquals(0,bb_agaw.g_AGAW_OptCred);
      assertTrue(shownText().contains("Start Game"));
   }

   @Test
   public void creditsShowTheListAndReturn() {
      launchToMenu();
      choose(3);
      assertEquals(2,bb_agaw.g_AGAW_OptCred);
      String t_text=shownText();
      assertTrue(t_text,t_text.contains("Game framework\n") && t_text.contains("AGAW\n"));
      press(KeyEvent.KEYCODE_BACK);
      frames(3);
      assertEquals(0,bb_agaw.g_AGAW_OptCred);
   }

   @Test
   public void theNameIsTypedEditedAndKeptAfterARestart() throws Exception {
      launchToMenu();
      choose(1);
      assertEquals(3,bb_agaw.g_AGAW_OptCred);
      // "Fro" comes from the soft keyboard as text, the rest as key presses.
      activity.dispatchKeyEvent(new KeyEvent(0L,"Fro",0,0));
      press(KeyEvent.KEYCODE_G);
      press(KeyEvent.KEYCODE_DEL);
      press(KeyEvent.KEYCODE_G);
      // DEL removed the first G, and the underscore marks the typing position after the name.
      assertTrue(shownText().contains("Frog_"));
      press(KeyEvent.KEYCODE_ENTER);
      assertEquals(0,bb_agaw.g_AGAW_OptCred);
      frames(3);
      assertTrue(shownText().contains("Name - Frog\n"));
      reopen();
      assertTrue(shownText().contains("Name - Frog\n"));
   }
}
