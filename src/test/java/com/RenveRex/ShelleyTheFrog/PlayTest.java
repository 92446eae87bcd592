/*
 * Plays the game through GameRig and checks its state in bb_agaw. g_plr holds the frog's values: 1
 * and 2 are its tile x and y, 50 the score, 51 lives and 61 time. g_grid holds the tiles (0 hole,
 * 1 unvisited, 2 visited), and g_obj holds objects in slots of ten floats, the first being the
 * type. Tests set some of these directly to force a situation, then run frames and check the
 * outcome.
 */
package com.RenveRex.ShelleyTheFrog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Play through the Activity: hopping, enemies, a level to its end, pause, and game over to the
 * menu with the score kept.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest extends GameRig {
   @Test
   public void normalStartsAGameAndKeysHopOneTileAStep() {
      launchToMenu();
      startNormal();
      // Game mode 10 is play, and game type 2 is Normal, as chosen.
      assertEquals(10,bb_agaw.g_AGAW_GameMode);
      assertEquals(2,bb_agaw.g_AGAW_GameType);
      int t_x=(int)bb_agaw.g_plr[1];
      int t_y=(int)bb_agaw.g_plr[2];
      assertTrue(t_x>=17 && t_x<=21);
      // The start tile is visited and scored as the frog lands.
      assertEquals(2.0f,tile(t_x,t_y),0.0f);
      assertEquals(1.0f,bb_agaw.g_plr[50],0.0f);
      int t_dir=KeyEvent.KEYCODE_DPAD_RIGHT;
      int t_step=1;
      // The frog hops toward an unvisited tile; the test expects at least one of the two
      // neighbours to be one.
      if(tile(t_x+1,t_y)!=1.0f){
         t_dir=KeyEvent.KEYCODE_DPAD_LEFT;
         t_step=-1;
      }
      assertEquals(1.0f,tile(t_x+t_step,t_y),0.0f);
      // A hop takes 8 frames; the key is let go before a second one starts.
      key(t_dir,KeyEvent.ACTION_DOWN);
      frames(2);
      key(t_dir,KeyEvent.ACTION_UP);
      frames(10);
      assertEquals(t_x+t_step,(int)bb_agaw.g_plr[1]);
      assertEquals(2.0f,tile(t_x+t_step,t_y),0.0f);
      // Landing on an unvisited tile scores one point.
      assertEquals(2.0f,bb_agaw.g_plr[50],0.0f);
   }

   @Test
   public void aHeldTouchSteersTheFrog() {
      launchToMenu();
      // Start Game is already highlighted, so this first tap opens the difficulty list.
      tap(200,320);
      // Normal is highlighted in the list; a touch on it chooses it, so touch steers the game.
      tap(200,384);
      assertEquals(10,bb_agaw.g_AGAW_GameMode);
      assertEquals(1,bb_agaw.g_ControlMethod);
      // These frames let the tiles settle before the drag.
      frames(100);
      float t_score=bb_agaw.g_plr[50];
      int t_y=(int)bb_agaw.g_plr[2];
      // Up, unless there is a hole above; the start row is never the top one.
      float t_drag=-80.0f;
      if(tile((int)bb_agaw.g_plr[1],t_y-1)==0.0f){
         t_drag=80.0f;
      }
      // A drag of 80 virtual pixels from the middle is held for three frames, then let go.
      touch(MotionEvent.ACTION_DOWN,320,240);
      touch(MotionEvent.ACTION_MOVE,320,240+t_drag);
      frames(3);
      touch(MotionEvent.ACTION_UP,320,240+t_drag);
      frames(10);
      assertEquals(t_y+(int)Math.signum(t_drag),(int)bb_agaw.g_plr[2]);
      // The check is greater or equal because the target tile may already be visited.
      assertTrue(bb_agaw.g_plr[50]>=t_score);
   }

   @Test
   public void enemiesAndPickupsAppearAndAnEnemysTouchTakesALife() {
      launchToMenu();
      startNormal();
      boolean t_enemy=false;
      boolean t_pickup=false;
      // Each frame checks the 21 object slots, 0 to 20, for up to 6000 frames.
      for(int t_f=0;t_f<6000 && !(t_enemy && t_pickup);t_f=t_f+1){
         frames(1);
         for(int t_n=0;t_n<=20;t_n=t_n+1){
            float t_type=bb_agaw.g_obj[t_n*10];
            t_enemy|=t_type>=1.0f && t_type<=7.0f;
            t_pickup|=t_type>=11.0f && t_type<=13.0f;
         }
         // Lives and time are topped up while watching them come, so the game does not end.
         bb_agaw.g_plr[51]=3.0f;
         bb_agaw.g_plr[61]=7259.0f;
      }
      assertTrue(t_enemy && t_pickup);
      // No power, no invulnerability left from an earlier hit.
      bb_agaw.g_plr[65]=0.0f;
      bb_agaw.g_plr[67]=0.0f;
      float t_lives=bb_agaw.g_plr[51];
      // Slot 20 starts at index 200, and an enemy of type 1 is placed on the frog's tile.
      bb_agaw.g_obj[200]=1.0f;
      bb_agaw.g_obj[201]=bb_agaw.g_plr[1];
      bb_agaw.g_obj[202]=bb_agaw.g_plr[2];
      bb_agaw.g_obj[206]=0.5f;
      // One frame is enough for the hit to cost a life and empty the slot.
      frames(1);
      assertEquals(t_lives-1.0f,bb_agaw.g_plr[51],0.0f);
      assertEquals(0.0f,bb_agaw.g_obj[200],0.0f);
   }

   @Test
   public void aLevelWithNoTileLeftDrainsTheTimeAndLoadsTheNext() {
      launchToMenu();
      startNormal();
      // Steps of ten read the first float of each cell, and turning every 1 into 2 leaves nothing
      // to visit.
      for(int t_n=0;t_n<bb_agaw.g_grid.length;t_n=t_n+10){
         if(bb_agaw.g_grid[t_n]==1.0f){
            bb_agaw.g_grid[t_n]=2.0f;
         }
      }
      frames(2);
      assertTrue(shownText().contains("Level Complete"));
      float t_score=bb_agaw.g_plr[50];
      // Time that is not a multiple of a step: the bonus shown, floor(7258/4), is what is paid.
      bb_agaw.g_plr[61]=7258.0f;
      frames(250);
      assertEquals(0.0f,bb_agaw.g_plr[61],0.0f);
      // 7258 / 4 = 1814.5, which is paid as 1814.
      assertEquals(t_score+1814.0f,bb_agaw.g_plr[50],0.0f);
      frames(60);
      // Slot 58 reads 2 once the next level is loaded.
      assertEquals(2.0f,bb_agaw.g_plr[58],0.0f);
      // The time is full again, within 20 for the frames since the load.
      assertEquals(7259.0f,bb_agaw.g_plr[61],20.0f);
      int t_tiles=0;
      for(int t_n=0;t_n<bb_agaw.g_grid.length;t_n=t_n+10){
         if(bb_agaw.g_grid[t_n]==1.0f){
            t_tiles=t_tiles+1;
         }
      }
      // The new field has fresh unvisited tiles.
      assertTrue(t_tiles>100);
   }

   @Test
   public void backPausesAndResumesAndQuitEndsTheGame() {
      launchToMenu();
      startNormal();
      press(KeyEvent.KEYCODE_BACK);
      assertEquals(1,bb_agaw.g_AGAW_Paused);
      assertTrue(shownText().contains("Paused"));
      float t_time=bb_agaw.g_plr[61];
      frames(30);
      // No time passes while paused.
      assertEquals(t_time,bb_agaw.g_plr[61],0.0f);
      press(KeyEvent.KEYCODE_ESCAPE);
      assertEquals(0,bb_agaw.g_AGAW_Paused);
      frames(30);
      // Once resumed, the time falls by more than 20 in 30 frames.
      assertTrue(bb_agaw.g_plr[61]<t_time-20.0f);
      press(KeyEvent.KEYCODE_BACK);
      // The second entry of the pause menu quits.
      press(KeyEvent.KEYCODE_DPAD_DOWN);
      press(KeyEvent.KEYCODE_ENTER);
      assertTrue(bb_agaw.g_AGAW_EndofGame>0);
      assertTrue(shownText().contains("Quit"));
   }

   @Test
   public void gameOverReturnsToTheMenuWithTheScoreOnTheBoard() {
      launchToMenu();
      startNormal();
      // Out of lives: the fourth hit.
      bb_agaw.g_plr[51]=0.0f;
      bb_agaw.g_plr[50]=120.0f;
      // A type 1 enemy on the frog's tile with no lives left ends the game.
      bb_agaw.g_obj[200]=1.0f;
      bb_agaw.g_obj[201]=bb_agaw.g_plr[1];
      bb_agaw.g_obj[202]=bb_agaw.g_plr[2];
      frames(3);
      assertTrue(bb_agaw.g_AGAW_EndofGame>0);
      assertTrue(shownText().contains("Game Over"));
      assertTrue(shownText().contains("Out of lives"));
      // It closes by itself after a few seconds.
      frames(320);
      // Mode 0 is the menu again.
      assertEquals(0,bb_agaw.g_AGAW_GameMode);
      // Normal's board starts at 40, entries from 45 on list the latest scores newest first, and
      // rank 0 is the top.
      assertEquals(120,bb_agaw.g_AGAW_Score[40]);
      assertEquals(120,bb_agaw.g_AGAW_Score[45]);
      assertEquals(0,bb_agaw.g_AGAW_LastRank);
      // Set[5] goes from 1 here to 2 after the second game.
      assertEquals(1,bb_agaw.g_AGAW_Set[5]);

      // Out of time, closed with select: a lower score ranks second and is the newest of the last.
      frames(30);
      startNormal();
      bb_agaw.g_plr[50]=50.0f;
      // With one unit of time left, the time runs out within the next few frames.
      bb_agaw.g_plr[61]=1.0f;
      frames(3);
      assertTrue(shownText().contains("Out of time"));
      press(KeyEvent.KEYCODE_ENTER);
      frames(3);
      assertEquals(0,bb_agaw.g_AGAW_GameMode);
      assertEquals(120,bb_agaw.g_AGAW_Score[40]);
      // The lower score takes second place.
      assertEquals(50,bb_agaw.g_AGAW_Score[41]);
      assertEquals(50,bb_agaw.g_AGAW_Score[45]);
      assertEquals(120,bb_agaw.g_AGAW_Score[46]);
      assertEquals(2,bb_agaw.g_AGAW_Set[5]);
   }
}
