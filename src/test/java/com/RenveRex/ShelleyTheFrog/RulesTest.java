/*
 * Calls bb_agaw's game helpers, bb_std_lang's string helpers, level loading and
 * c_MyGame.p_ManageOnline directly, checking results on chosen inputs. State in bb_agaw lasts
 * between calls, so each test first resets or sets what it reads; only the level test launches the
 * Activity, whose game runs p_GetLev.
 */
package com.RenveRex.ShelleyTheFrog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules that play, the menus and the online board rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends GameRig {
   @Test
   public void randIncludesBothEndsAndNothingOutside() {
      boolean t_low=false;
      boolean t_high=false;
      // If 17 to 21 were equally likely, missing one end in 2000 draws would have chance 0.8^2000,
      // so seeing both ends shows both bounds are included.
      for(int t_n=0;t_n<2000;t_n=t_n+1){
         int t_r=bb_agaw.g_Rand(17,21);
         assertTrue(t_r>=17 && t_r<=21);
         t_low|=t_r==17;
         t_high|=t_r==21;
      }
      assertTrue(t_low && t_high);
   }

   @Test
   public void freeObjFindsTheFirstEmptyRecordWithinTheCount() {
      bb_agaw.g_ResetObjs();
      assertEquals(0,bb_agaw.g_FreeObj(20,10));
      bb_agaw.g_obj[0]=7.0f;
      bb_agaw.g_obj[10]=11.0f;
      // The result is an offset into g_obj, with 20 records of 10 floats: records 0 and 1 are
      // taken by a nonzero first float, so the free record 2 comes back as 2*10=20.
      assertEquals(20,bb_agaw.g_FreeObj(20,10));
      for(int t_n=0;t_n<20;t_n=t_n+1){
         bb_agaw.g_obj[t_n*10]=1.0f;
      }
      // Record 20 is free, but past the count.
      assertEquals(-1,bb_agaw.g_FreeObj(20,10));
   }

   @Test
   public void gimmeScoresThePlayerAndPopsUpUnlessAskedNotTo() {
      bb_agaw.g_FlushGame(1,1,1);
      // At -3717 the score still counts but nothing pops up, so g_Pop stays all zero.
      bb_agaw.g_Gimme(1,-3717.0f,-3717.0f,1);
      assertEquals(1.0f,bb_agaw.g_plr[50],0.0f);
      assertArrayEquals(new float[40*3],bb_agaw.g_Pop,0.0f);
      bb_agaw.g_Gimme(25,100.0f,50.0f,1);
      bb_agaw.g_Gimme(5,100.0f,50.0f,2);
      // Player 1's score is g_plr[50] and player 2's is g_plr[150]: 1+25 makes 26, and the 5 goes
      // only to player 2.
      assertEquals(26.0f,bb_agaw.g_plr[50],0.0f);
      assertEquals(5.0f,bb_agaw.g_plr[150],0.0f);
      assertTrue(java.util.Arrays.asList(bb_agaw.g_PopTxt).contains("+25"));
   }

   @Test
   public void getLevSplitsTheLevelIntoTheGridAndStartsOnAFreshTile() {
      launch();
      activity.m_game.p_GetLev();
      boolean t_match=false;
      // Any of the four levels may be chosen; each is 38*28 digits read row by row, so character
      // 39 is column 1 of row 1.
      for(int t_l=0;t_l<4;t_l=t_l+1){
         String t_lev=bb_levs.g_GetLevDat(t_l);
         assertEquals(38*28,t_lev.length());
         boolean t_same=true;
         for(int t_n=0;t_n<38*28;t_n=t_n+1){
            t_same&=tile(t_n%38,t_n/38)==t_lev.charAt(t_n)-'0';
         }
         t_match|=t_same;
      }
      assertTrue(t_match);
      assertEquals(1.0f,tile((int)bb_agaw.g_plr[1],(int)bb_agaw.g_plr[2]),0.0f);
   }

   @Test
   public void endGameKeepsTheFirstReason() {
      bb_agaw.g_FlushGame(1,1,1);
      bb_agaw.g_EndGame(0);
      bb_agaw.g_EndGame(4);
      assertEquals(1,bb_agaw.g_AGAW_EndofGame);
      assertEquals(0,bb_agaw.g_AGAW_EndReason);
   }

   @Test
   public void textReturnsTheRightEdgeForEachHandle() {
      bb_agaw.g_ResetDraw();
      int t_left=bb_agaw.g_Text(100.0f,50.0f,"Options",0.0f,1.0f,0.0f,0.0f);
      int t_width=t_left-100;
      assertTrue(t_width>40);
      // Handle 0 starts the text at x, handle 2 ends it there and handle 1 centres it; at size 2
      // the width doubles, and the deltas allow for rounding.
      assertEquals(100,bb_agaw.g_Text(100.0f,50.0f,"Options",2.0f,1.0f,0.0f,0.0f),1);
      assertEquals(100+t_width/2,bb_agaw.g_Text(100.0f,50.0f,"Options",1.0f,1.0f,0.0f,0.0f),1);
      bb_agaw.g_SetSize(2.0f,-37171);
      assertEquals(100+2*t_width,bb_agaw.g_Text(100.0f,50.0f,"Options",0.0f,1.0f,0.0f,0.0f),2);
   }

   @Test
   public void splitKeepsEmptyFieldsAndReplaceIsPlainText() {
      // Unlike String.split, which reads the separator as a regular expression and drops trailing
      // empty fields, this keeps all four fields.
      assertArrayEquals(new String[]{"a","","b",""},bb_std_lang.split("a{{b{","{"));
      assertEquals("*!Q!*x*!Q!*",bb_std_lang.replace("?x?","?","*!Q!*"));
      assertEquals("a.b",bb_std_lang.replace("a*b","*","."));
   }

   @Test
   public void aShortOrForeignAnswerLeavesTheOnlineBoardSafe() {
      c_MyGame t_game=new c_MyGame().m_MyGame_new();
      bb_agaw.g_AGAW_Levels=3;
      bb_agaw.g_AGAW_OnName[40]="old";
      bb_agaw.g_AGAW_OnScore[40]=9;
      // One whole board and the start of a second: the rest is cleared.
      t_game.p_ManageOnline("OnlineScores{u1{Ann{12{0{u2{Bo{x{0{"+bb_agaw.g_rstr("",12,"{")+"1{2{u3{Cy{");
      // Only the complete first board counts; board 1's entries start at index 20 and board 2's at
      // 40.
      assertEquals(1,bb_agaw.g_AGAW_OnlineBoard);
      assertEquals("Ann",bb_agaw.g_AGAW_OnName[20]);
      assertEquals(12,bb_agaw.g_AGAW_OnScore[20]);
      // A score that is not a number counts 0.
      assertEquals(0,bb_agaw.g_AGAW_OnScore[21]);
      assertEquals("Cy",bb_agaw.g_AGAW_OnName[40]);
      assertEquals("",bb_agaw.g_AGAW_OnName[41]);
      assertEquals(0,bb_agaw.g_AGAW_OnScore[40]);
      // A first field other than exactly OnlineScores is not read as a board: the count drops to 0
      // and g_AGAW_CanSend becomes 1.
      t_game.p_ManageOnline("OnlineScoresX{u1{");
      assertEquals(0,bb_agaw.g_AGAW_OnlineBoard);
      assertEquals(1,bb_agaw.g_AGAW_CanSend);
   }
}
