/*
 * Runs the score upload end to end. startServer launches stubs/ScoreServer.java as a separate Java
 * process and makes it the HTTP proxy, so the game's requests reach it, and every line it prints
 * is collected in serverSaid. Tests launch with stored preferences, wait on g_AGAW_WebQueue
 * through awaitAnswer, then check the line the server received and the boards the answer filled.
 * The last test checks g_Scramble against the inverse written out in it.
 */
package com.RenveRex.ShelleyTheFrog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.robolectric.RuntimeEnvironment;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Scores online: the upload through the score server stand-in and its answer on the online board,
 * a failed request, and the scramble.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest extends GameRig {
   Process server;
   /**
    * The reader thread fills this while the test thread reads it; CopyOnWriteArrayList allows both
    * without locking.
    */
   List<String> serverSaid=new CopyOnWriteArrayList<String>();

   // Starts the stand-in as the README does, and points the game's proxy setting at it.
   void startServer() throws Exception {
      // Running java on a .java file runs that source directly, and the first line the server
      // prints names its port.
      server=new ProcessBuilder(System.getProperty("java.home")+"/bin/java","stubs/ScoreServer.java","0","GAME_KEYWORD_PLACEHOLDER").redirectErrorStream(true).start();
      BufferedReader t_in=new BufferedReader(new InputStreamReader(server.getInputStream()));
      String t_first=t_in.readLine();
      assertTrue(t_first,t_first.startsWith("listening on "));
      // substring(13) drops "listening on ", which is 13 characters, leaving the port.
      System.setProperty("http.proxyPort",t_first.substring(13));
      // The output is drained for the whole run, so the process does not stall on a full pipe.
      Thread t_reader=new Thread(() -> {
         try{
            for(String t_line=t_in.readLine();t_line!=null;t_line=t_in.readLine()){
               serverSaid.add(t_line);
            }
         }catch(Exception t_ex){
            serverSaid.add(t_ex.toString());
         }
      });
      // As a daemon, the reader cannot keep the JVM running after the tests end.
      t_reader.setDaemon(true);
      t_reader.start();
   }

   @After
   public void stopServer() {
      if(server!=null){
         // server stays null when the test started none.
         server.destroy();
      }
   }

   // Runs frames until the upload's answer has come back through g_UpdateAsyncEvents.
   void awaitAnswer() throws Exception {
      for(int t_n=0;t_n<500 && bb_agaw.g_AGAW_WebQueue!=2;t_n=t_n+1){
         // Frames move only the looper's clock, so the sleep gives the request thread real time;
         // 500 rounds give up after about 10 seconds, and the assert then reports the state.
         Thread.sleep(20);
         frames(1);
      }
      assertEquals(2,bb_agaw.g_AGAW_WebQueue);
   }

   // The game, opened with a name that p_GetURL has to escape.
   void launchNamed(String t_name) throws Exception {
      // commit writes at once, so the game reads this name and user id when it starts.
      RuntimeEnvironment.getApplication().getSharedPreferences("agaw",0).edit().putString("name",t_name).putString("userid","u42").commit();
      launchToMenu();
      // The start-up upload carries no boards until a difficulty list has been shown.
      awaitAnswer();
   }

   @Test
   public void aFinishedGameUploadsAndTheAnswerFillsTheOnlineBoard() throws Exception {
      startServer();
      launchNamed("A&B C/D?");
      startNormal();
      bb_agaw.g_plr[50]=321.0f;
      bb_agaw.g_EndGame(4);
      frames(3);
      // The queue is reset so the wait below sees this upload's answer and not the start-up one.
      bb_agaw.g_AGAW_WebQueue=0;
      press(KeyEvent.KEYCODE_ENTER);
      awaitAnswer();
      // Fields arrive joined by '{', and the name arrives as it was stored, so the escaping in the
      // URL was undone on the way.
      assertTrue(serverSaid.toString(),serverSaid.contains("received: u42{A&B C/D?{0513{0001{0000{0{0{321{0{0{0{AGAW{"));
      assertEquals(1,bb_agaw.g_AGAW_OnlineBoard);
      assertEquals(1,bb_agaw.g_AGAW_CanSend);
      // Board 2 (Normal) holds the upload; the others have no scores yet.
      assertEquals("A&B C/D?",bb_agaw.g_AGAW_OnName[40]);
      assertEquals(321,bb_agaw.g_AGAW_OnScore[40]);
      assertEquals("",bb_agaw.g_AGAW_OnName[41]);
      // Entry 20 holds the name with a score of 0.
      assertEquals("A&B C/D?",bb_agaw.g_AGAW_OnName[20]);
      assertEquals(0,bb_agaw.g_AGAW_OnScore[20]);
   }

   @Test
   public void aFailedRequestStillCompletesAndSendingIsAllowedAgain() throws Exception {
      // No server runs here, so the request goes to the closed proxy port from freshProcess and
      // fails.
      launchNamed("Frog");
      // The failure completes like a success with empty text, which puts the send flag back.
      assertEquals("",bb_agaw.g_AGAW_WebReceived);
      assertEquals(1,bb_agaw.g_AGAW_CanSend);
      assertEquals(0,bb_agaw.g_AGAW_OnlineBoard);
   }

   @Test
   public void theScrambleKeepsTextPrintableAndShiftingBackRestoresIt() {
      bb_agaw.g_SetKeyword("GAME_KEYWORD_PLACEHOLDER");
      StringBuilder t_all=new StringBuilder();
      // The loop builds all 95 printable ASCII characters, from space to '~'.
      for(char t_c=' ';t_c<127;t_c=(char)(t_c+1)){
         t_all.append(t_c);
      }
      String t_plain=t_all.toString();
      String t_sent=bb_agaw.g_Scramble(t_plain);
      assertNotEquals(t_plain,t_sent);
      // The inverse that the score server applies.
      StringBuilder t_back=new StringBuilder();
      for(int t_n=0;t_n<t_sent.length();t_n=t_n+1){
         char t_c=t_sent.charAt(t_n);
         assertTrue(t_c>=32 && t_c<127);
         // Each position uses the keyword's character at n mod 24, the keyword's length, offset
         // from space.
         int t_k="GAME_KEYWORD_PLACEHOLDER".charAt(t_n%24)-32;
         // The shift is subtracted and wrapped in 95, and the +95 with a second % is needed
         // because Java's % keeps the sign: 33-32-50 is -49, which becomes 46.
         t_back.append((char)(32+((t_c-32-t_k)%95+95)%95));
      }
      assertEquals(t_plain,t_back.toString());
   }
}
