/*
 * Brings the game to the menu through GameRig, changes the saved values, then reopens the app with
 * reopen() and checks they read back the same. The user id must already match on a second call in
 * the same run, not only after reopening.
 */
package com.RenveRex.ShelleyTheFrog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Scores, settings, the name and the user id kept across the app being closed and opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveTest extends GameRig {
   @Test
   public void aFirstStartHasEmptyBoardsTheDefaultNameAndAUserIdMadeOnce() throws Exception {
      launchToMenu();
      assertArrayEquals(new int[80],bb_agaw.g_AGAW_Score);
      assertEquals("Enter Name   ",bb_agaw.g_MyName());
      String t_id=bb_agaw.g_MyUserID();
      assertNotEquals("",t_id);
      assertEquals(t_id,bb_agaw.g_MyUserID());
      reopen();
      assertEquals(t_id,bb_agaw.g_MyUserID());
   }

   @Test
   public void boardsGamesNameAndUserIdSurviveARestart() throws Exception {
      launchToMenu();
      bb_agaw.g_AGAW_Name="Frog";
      String t_id=bb_agaw.g_MyUserID();
      startNormal();
      bb_agaw.g_plr[50]=77.0f;
      // Ending the game and pressing Enter on the end screen files the score 77 into
      // g_AGAW_Score[40], and g_AGAW_Set[5] then reads 1.
      bb_agaw.g_EndGame(4);
      frames(3);
      press(KeyEvent.KEYCODE_ENTER);
      frames(3);
      assertEquals(77,bb_agaw.g_AGAW_Score[40]);
      int[] t_score=bb_agaw.g_AGAW_Score.clone();
      reopen();
      assertArrayEquals(t_score,bb_agaw.g_AGAW_Score);
      assertEquals(1,bb_agaw.g_AGAW_Set[5]);
      assertEquals("Frog",bb_agaw.g_MyName());
      assertEquals(t_id,bb_agaw.g_MyUserID());
   }
}
