/*
 * Shared static state for the game, its view and the start. Input callbacks write raw arrays, and
 * g_UpdateWorld copies them once per update so all game code in that update sees one snapshot.
 * Draw calls don't paint: each copies the current colour, size and rotation into a reused c_Sprite
 * in g_Queue. g_Buffer ends the frame by swapping queue and shown lists, and g_RenderWorld, called
 * while the view draws, paints the shown list. The framework's screens share g_ListMenu and the
 * g_kdis[9] lock so one press acts once, and settings, scores and the name persist in
 * SharedPreferences.
 */
package com.RenveRex.ShelleyTheFrog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The game framework: drawing through a frame queue, assets, input, game state, the framework's
 * own screens, saving and the score upload's settings.
 */
class bb_agaw {
   // The virtual screen that the game draws on; the start sets it from the view's shape.
   static int g_jscrw=640;
   static int g_jscrh=480;
   /**
    * 1 when the screen is tall.
    */
   static int g_AGAW_Orientation=0;
   // The game's view: assets, settings and the soft keyboard are reached through it.
   static View g_View;

   // Game flow and state
   static int g_AGAW_Loader=0;
   static int g_AGAW_GameMode=0;
   static int g_AGAW_GameType=0;
   /**
    * 3 while the name entry is open; the view then accepts text and typed keys are queued.
    * g_CloseScreen sets it back to 0.
    */
   static int g_AGAW_OptCred=0;
   /**
    * 0 in play; g_EndGame sets 1, and g_GameOver adds 1 each update, so it counts the game-over
    * screen's updates.
    */
   static int g_AGAW_EndofGame=0;
   static int g_AGAW_EndReason=0;
   static int g_AGAW_Paused=0;
   /**
    * Row of the scoreboard drawn in yellow; -1 highlights none.
    */
   static int g_AGAW_LastRank=-1;
   static int g_AGAW_LastPlay=0;
   static int g_AGAW_Levels=0;
   static int g_AGAW_ScreenshotMode=0;
   static int g_HasQuit=0;
   /**
    * [46] is the highlighted entry of a framework list; [47] is a screen's slide-in offset, and
    * the name entry also uses it as its set-up flag.
    */
   static int[] g_AGAW_MenuPos=new int[48];
   /**
    * [1] is 1 for sound off, [2] is 1 for music off; the whole array is saved with g_Save.
    */
   static int[] g_AGAW_Set=new int[101];
   /**
    * 100 values per player: player p's score is at (p-1)*100+50 and its lives at the next slot.
    */
   static float[] g_plr=new float[600];
   static float[] g_obj=new float[210];
   static float[] g_grid=new float[50*28*10];

   // Scores: boards of 20 (top five, last five, then the top five's paired values), boards 0..3.
   static int[] g_AGAW_Score=new int[80];
   static int[] g_AGAW_OnScore=new int[80];
   static String[] g_AGAW_OnName=g_Blank(80);
   static int g_AGAW_OnlineBoard=0;
   static String g_AGAW_Name="Enter Name   ";
   static String g_AGAW_UserID="";
   static int g_AGAW_AllowName=0;
   static int g_AGAW_GameNum=0;
   static int g_AGAW_GameVersion=1;
   static String g_AGAW_Keyword="";
   static int g_AGAW_CanSend=1;
   static int g_AGAW_ForceSend=0;
   static int g_AGAW_WebQueue=0;
   static String g_AGAW_WebReceived="";

   // Draw state and the frame queue. g_Queue is being filled; g_Shown is the last whole frame.
   static float g_ColR=255;
   static float g_ColG=255;
   static float g_ColB=255;
   static float g_ColA=1;
   static float g_SizeX=1;
   static float g_SizeY=1;
   static float g_Rot=0;
   static float[] g_Cls=new float[]{0,0,0,1};
   static float[] g_ShownCls=new float[]{0,0,0,1};
   /**
    * How many queue items this frame has used; items past it stay allocated for reuse.
    */
   static int g_Sprtup=0;
   static java.util.ArrayList<c_Sprite> g_Queue=new java.util.ArrayList<c_Sprite>();
   static java.util.ArrayList<c_Sprite> g_Shown=new java.util.ArrayList<c_Sprite>();
   /**
    * g_Shown can hold stale items from older frames, so only this many are drawn.
    */
   static int g_ShownCount=0;
   static Canvas g_Canvas;
   static Paint g_Paint=new Paint();

   // Assets
   static Bitmap[] g_ImgBmp=new Bitmap[100];
   static int[] g_ImgFW=new int[100];
   static int[] g_ImgFH=new int[100];
   static Typeface g_Font=Typeface.DEFAULT;
   static SoundPool g_Pool;
   static int[] g_SfxId=new int[100];
   static boolean[] g_SfxLoaded=new boolean[100];
   /**
    * The stream last started on each channel, so the next sound on that channel can stop it.
    */
   static int[] g_ChanStream=new int[32];
   static MediaPlayer g_Tune;
   /**
    * 0 none, 1 playing, 2 paused.
    */
   static int g_AGAW_MusicPlaying=0;

   // Input: the start writes the raw state; g_UpdateWorld copies it once a frame.
   static boolean[] g_KeyRaw=new boolean[300];
   static boolean[] g_Key=new boolean[300];
   static float[] g_JoyRaw=new float[20];
   static float[] g_Joy=new float[20];
   static boolean[] g_TouchRaw=new boolean[10];
   static float[] g_TouchRawX=new float[10];
   static float[] g_TouchRawY=new float[10];
   static boolean[] g_Touch=new boolean[10];
   static float[] g_TouchX=new float[10];
   static float[] g_TouchY=new float[10];
   static float[] g_TouchStartX=new float[10];
   static float[] g_TouchStartY=new float[10];
   /**
    * 1 when any touch was down in this update's snapshot.
    */
   static int g_mdAll=0;
   /**
    * Press locks: g_LockKeys sets all to 1, and here only [9] is lowered, by g_FreeKeys9.
    */
   static int[] g_kdis=new int[10];
   static int[] g_Joy_Disable=new int[10];
   // 1 when the last input came from a touch.
   static int g_LastInput=0;
   // 0 keys and pads, 1 touch, 2 pads.
   static int g_ControlMethod=0;
   static int g_AGAW_MouseAnalogue=0;
   static int g_AGAW_MixControls=0;
   // Characters typed for the name entry, '\b' for Backspace and '\n' to finish.
   static StringBuilder g_Typed=new StringBuilder();
   // The name as it is being edited; g_MyName() keeps the old one until the edit is finished.
   static String g_NameEdit="";
   /**
    * Indexed by control number; any of the listed key codes holds the control. Indices never
    * filled stay null and read as 0 in g_PlayKey.
    */
   static int[][] g_Controls=new int[21][];
   static {
      g_Controls[0]=new int[]{KeyEvent.KEYCODE_DPAD_UP,KeyEvent.KEYCODE_W};
      g_Controls[8]=new int[]{KeyEvent.KEYCODE_DPAD_DOWN,KeyEvent.KEYCODE_S};
      g_Controls[3]=new int[]{KeyEvent.KEYCODE_DPAD_LEFT,KeyEvent.KEYCODE_A};
      g_Controls[5]=new int[]{KeyEvent.KEYCODE_DPAD_RIGHT,KeyEvent.KEYCODE_D};
      g_Controls[10]=new int[]{KeyEvent.KEYCODE_ENTER,KeyEvent.KEYCODE_NUMPAD_ENTER,KeyEvent.KEYCODE_SPACE,KeyEvent.KEYCODE_DPAD_CENTER,KeyEvent.KEYCODE_BUTTON_A};
      g_Controls[11]=new int[]{KeyEvent.KEYCODE_ESCAPE,KeyEvent.KEYCODE_BUTTON_B};
      g_Controls[12]=new int[]{KeyEvent.KEYCODE_DEL};
      g_Controls[20]=new int[]{KeyEvent.KEYCODE_BACK};
   }

   // Particles and score pop-ups, drawn over each frame: x, y, x speed, y speed, life, image,
   // frame for a particle; x, y, life for a pop-up.
   static float[] g_Part=new float[400*7];
   static int g_PartNext=0;
   static float[] g_Pop=new float[40*3];
   static String[] g_PopTxt=g_Blank(40);
   static int g_PopNext=0;

   // Credits: a title and four lines each.
   static java.util.ArrayList<String[]> g_CreditList=new java.util.ArrayList<String[]>();

   /**
    * Filled with empty strings so that concatenating an unset entry gives no null text.
    */
   static String[] g_Blank(int t_n) {
      String[] t_arr=new String[t_n];
      java.util.Arrays.fill(t_arr,"");
      return t_arr;
   }
   /**
    * Needs g_View, which the start sets before the game's own set-up.
    */
   static Context g_Context() {
      return g_View.getContext();
   }

   // ---- Drawing ----
   public static int g_ResetDraw() {
      g_ColR=255;
      g_ColG=255;
      g_ColB=255;
      g_ColA=1;
      g_SizeX=1;
      g_SizeY=1;
      g_Rot=0;
      return 0;
   }
   public static int g_SetCol(float t_r,float t_g,float t_b,float t_a) {
      g_ColR=t_r;
      g_ColG=t_g;
      g_ColB=t_b;
      // -100 keeps the alpha that is set.
      if(t_a!=-100.0f){
         g_ColA=t_a;
      }
      return 0;
   }
   public static int g_Alpha(float t_a) {
      g_ColA=t_a;
      return 0;
   }
   public static int g_SetSize(float t_sx,float t_sy) {
      // -37171 asks for the same size on both axes.
      if(t_sy==-37171.0f){
         t_sy=t_sx;
      }
      g_SizeX=t_sx;
      g_SizeY=t_sy;
      return 0;
   }
   public static int g_SetRot(float t_deg) {
      g_Rot=t_deg;
      return 0;
   }
   public static int g_SetCLSCol(float t_r,float t_g,float t_b,float t_a) {
      g_Cls=new float[]{t_r,t_g,t_b,t_a};
      return 0;
   }
   // Takes the next item of the frame queue and gives it the draw state.
   static c_Sprite g_Queued(int t_kind) {
      if(g_Sprtup>=g_Queue.size()){
         g_Queue.add(new c_Sprite());
      }
      c_Sprite t_s=g_Queue.get(g_Sprtup);
      g_Sprtup=g_Sprtup+1;
      t_s.m_kind=t_kind;
      t_s.m_r=g_ColR;
      t_s.m_g=g_ColG;
      t_s.m_b=g_ColB;
      t_s.m_a=g_ColA;
      t_s.m_sx=g_SizeX;
      t_s.m_sy=g_SizeY;
      t_s.m_rot=g_Rot;
      return t_s;
   }
   // Handles are in half-sizes: 0 puts the box's left (top) edge at x (y), 1 centres it, 2 puts
   // its right (bottom) edge there.
   static c_Sprite g_Box(int t_kind,float t_x,float t_y,float t_w,float t_h,float t_hx,float t_hy) {
      c_Sprite t_s=g_Queued(t_kind);
      t_s.m_x=t_x-t_w*t_hx/2.0f;
      t_s.m_y=t_y-t_h*t_hy/2.0f;
      t_s.m_w=t_w;
      t_s.m_h=t_h;
      return t_s;
   }
   public static int g_Rect(float t_x,float t_y,float t_w,float t_h,float t_hx,float t_hy) {
      g_Box(c_Sprite.RECT,t_x,t_y,t_w,t_h,t_hx,t_hy);
      return 0;
   }
   public static int g_Oval(float t_x,float t_y,float t_w,float t_h,float t_hx,float t_hy) {
      g_Box(c_Sprite.OVAL,t_x,t_y,t_w,t_h,t_hx,t_hy);
      return 0;
   }
   public static int g_Triangle(float t_x1,float t_y1,float t_x2,float t_y2,float t_x3,float t_y3) {
      // The second point rides in the width and height fields; zero handles leave the first point
      // unchanged.
      c_Sprite t_s=g_Box(c_Sprite.TRIANGLE,t_x1,t_y1,t_x2,t_y2,0.0f,0.0f);
      t_s.m_x3=t_x3;
      t_s.m_y3=t_y3;
      return 0;
   }
   public static int g_Line(float t_x1,float t_y1,float t_x2,float t_y2) {
      g_Box(c_Sprite.LINE,t_x1,t_y1,t_x2,t_y2,0.0f,0.0f);
      return 0;
   }
   public static int g_DrawImg(int t_slot,float t_x,float t_y,int t_frame) {
      // An empty slot queues nothing.
      if(g_ImgBmp[t_slot]!=null){
         c_Sprite t_s=g_Box(c_Sprite.IMAGE,t_x,t_y,0.0f,0.0f,0.0f,0.0f);
         t_s.m_img=t_slot;
         t_s.m_frame=t_frame;
      }
      return 0;
   }
   // Returns the x of the text's right edge, which the menus use as the hit box.
   public static int g_Text(float t_x,float t_y,String t_txt,float t_hx,float t_hy,float t_a,float t_b) {
      float t_size=32.0f*g_SizeX;
      g_Paint.setTypeface(g_Font);
      g_Paint.setTextSize(t_size);
      float t_w=g_Paint.measureText(t_txt);
      Paint.FontMetrics t_fm=g_Paint.getFontMetrics();
      c_Sprite t_s=g_Box(c_Sprite.TEXT,t_x,t_y,t_w,t_size,t_hx,t_hy);
      // The baseline that centres the glyphs in the box.
      t_s.m_y=t_s.m_y+t_size/2.0f-(t_fm.ascent+t_fm.descent)/2.0f;
      t_s.m_w=t_size;
      t_s.m_txt=t_txt;
      return (int)(t_s.m_x+t_w);
   }
   public static int g_Button(int t_img,float t_x,float t_y,int t_frame) {
      g_DrawImg(t_img,t_x,t_y,t_frame);
      float t_w=64.0f;
      float t_h=64.0f;
      if(g_ImgBmp[t_img]!=null){
         // The hit box is centred on x,y and uses the frame size scaled by the draw size, or 64x64
         // when the slot is empty.
         t_w=g_ImgFW[t_img]*bb_math.g_Abs2(g_SizeX);
         t_h=g_ImgFH[t_img]*bb_math.g_Abs2(g_SizeY);
      }
      return g_MouseIn(t_x-t_w/2.0f,t_y-t_h/2.0f,t_w,t_h);
   }
   // Ends the frame: particles and pop-ups go on top, and the queue becomes what is drawn.
   public static int g_Buffer() {
      // The reset keeps the game's last colour and size off the particles. The second reset after
      // the pop-ups leaves the next frame starting clean.
      g_ResetDraw();
      for(int t_n=0;t_n<400;t_n=t_n+1){
         int t_i=t_n*7;
         if(g_Part[t_i+4]>0.0f){
            // Life starts at 40, so a particle fades from fully opaque to clear over its 40
            // updates.
            g_Alpha(g_Part[t_i+4]/40.0f);
            g_DrawImg((int)g_Part[t_i+5],g_Part[t_i],g_Part[t_i+1],(int)g_Part[t_i+6]);
         }
      }
      g_SetSize(0.5f,-37171);
      for(int t_n=0;t_n<40;t_n=t_n+1){
         if(g_Pop[t_n*3+2]>0.0f){
            g_Alpha(g_Pop[t_n*3+2]/60.0f);
            g_Text(g_Pop[t_n*3],g_Pop[t_n*3+1],g_PopTxt[t_n],1.0f,1.0f,0.0f,0.0f);
         }
      }
      g_ResetDraw();
      // Swapping lists avoids copying; the old shown list becomes the next queue and its items are
      // overwritten.
      java.util.ArrayList<c_Sprite> t_swap=g_Shown;
      g_Shown=g_Queue;
      g_Queue=t_swap;
      g_ShownCount=g_Sprtup;
      // Sharing the array is fine because g_SetCLSCol always replaces g_Cls rather than changing
      // it.
      g_ShownCls=g_Cls;
      g_Sprtup=0;
      return 0;
   }
   // Draws the last whole frame on g_Canvas, which the start sets to the virtual screen.
   public static int g_RenderWorld() {
      // Channels are 0..255, and alpha is 0..1, so it is scaled up.
      g_Canvas.drawARGB(c_Sprite.g_Byte(g_ShownCls[3]*255.0f),c_Sprite.g_Byte(g_ShownCls[0]),c_Sprite.g_Byte(g_ShownCls[1]),c_Sprite.g_Byte(g_ShownCls[2]));
      for(int t_n=0;t_n<g_ShownCount;t_n=t_n+1){
         g_Shown.get(t_n).p_Draw(g_Canvas,g_Paint);
      }
      return 0;
   }
   // Once a frame: reads the input and moves particles and pop-ups.
   public static int g_UpdateWorld() {
      // The snapshot holds until the next update, so each update sees one consistent input state.
      System.arraycopy(g_KeyRaw,0,g_Key,0,g_Key.length);
      System.arraycopy(g_JoyRaw,0,g_Joy,0,g_Joy.length);
      System.arraycopy(g_TouchRaw,0,g_Touch,0,g_Touch.length);
      System.arraycopy(g_TouchRawX,0,g_TouchX,0,g_TouchX.length);
      System.arraycopy(g_TouchRawY,0,g_TouchY,0,g_TouchY.length);
      g_mdAll=0;
      for(int t_n=0;t_n<10;t_n=t_n+1){
         if(g_Touch[t_n]){
            g_mdAll=1;
         }
      }
      for(int t_n=0;t_n<400;t_n=t_n+1){
         int t_i=t_n*7;
         if(g_Part[t_i+4]>0.0f){
            g_Part[t_i]=g_Part[t_i]+g_Part[t_i+2];
            g_Part[t_i+1]=g_Part[t_i+1]+g_Part[t_i+3];
            // Gravity
            g_Part[t_i+3]=g_Part[t_i+3]+0.4f;
            g_Part[t_i+4]=g_Part[t_i+4]-1.0f;
         }
      }
      for(int t_n=0;t_n<40;t_n=t_n+1){
         if(g_Pop[t_n*3+2]>0.0f){
            g_Pop[t_n*3+1]=g_Pop[t_n*3+1]-1.0f;
            g_Pop[t_n*3+2]=g_Pop[t_n*3+2]-1.0f;
         }
      }
      return 0;
   }
   /**
    * The particle slots form a ring of 400, and g_PartNext always points at the next slot to
    * overwrite.
    */
   public static int g_ThrowParticle(float t_x,float t_y,int t_set,int t_frame,float t_angle,float t_speed) {
      // The oldest particle makes way when all are in use.
      int t_i=g_PartNext*7;
      g_PartNext=(g_PartNext+1)%400;
      g_Part[t_i]=t_x;
      g_Part[t_i+1]=t_y;
      // 0 degrees is up, turning clockwise.
      g_Part[t_i+2]=(float)Math.sin(t_angle*bb_std_lang.D2R)*t_speed;
      g_Part[t_i+3]=-(float)Math.cos(t_angle*bb_std_lang.D2R)*t_speed;
      g_Part[t_i+4]=40.0f;
      // Image slots from 70 on hold the particle sets.
      g_Part[t_i+5]=70+t_set;
      g_Part[t_i+6]=t_frame;
      return 0;
   }

   // ---- Assets ----
   // name.png cut into fw x fh frames. Loading into a slot replaces what it held.
   public static int g_LoadImg(int t_slot,String t_name,int t_fw,int t_fh,int t_frames) {
      try{
         // A missing file leaves the slot null, so g_DrawImg queues nothing and g_Button falls
         // back to a 64x64 box.
         java.io.InputStream t_in=g_Context().getAssets().open(t_name+".png");
         g_ImgBmp[t_slot]=BitmapFactory.decodeStream(t_in);
         t_in.close();
         g_ImgFW[t_slot]=t_fw;
         g_ImgFH[t_slot]=t_fh;
      }catch(java.io.IOException t_ex){
         g_ImgBmp[t_slot]=null;
      }
      return 0;
   }
   public static int g_LoadFont(int t_slot,String t_name) {
      // Android falls back to its default family for a name it does not know.
      g_Font=Typeface.create(t_name,Typeface.NORMAL);
      return 0;
   }
   public static int g_LoadSFX(int t_n) {
      if(g_Pool==null){
         // Made on first use, with up to 8 sounds at once.
         g_Pool=new SoundPool(8,AudioManager.STREAM_MUSIC,0);
      }
      // The loader asks for some sounds more than once; one copy serves.
      if(!g_SfxLoaded[t_n]){
         try{
            AssetFileDescriptor t_fd=g_Context().getAssets().openFd("sfx/"+t_n+".wav");
            g_SfxId[t_n]=g_Pool.load(t_fd,1);
            t_fd.close();
            g_SfxLoaded[t_n]=true;
         }catch(java.io.IOException t_ex){
            // A failed load leaves the flag false, so a later call tries again.
            g_SfxLoaded[t_n]=false;
         }
      }
      return 0;
   }
   // chan -1 plays on any free channel; a channel number first stops what that channel played.
   public static int g_PlaySFX(int t_n,float t_chan,float t_vol,float t_pan) {
      // g_AGAW_Set[1] is 1 when the sound is turned off in Options.
      if(g_Pool==null || !g_SfxLoaded[t_n] || g_AGAW_Set[1]==1){
         return 0;
      }
      // Pan moves volume from one side: volume 1 and pan 0.5 give left 0.5 and right 1.
      float t_left=t_vol*Math.min(1.0f,1.0f-t_pan);
      float t_right=t_vol*Math.min(1.0f,1.0f+t_pan);
      int t_c=(int)t_chan;
      if(t_c>-1){
         g_Pool.stop(g_ChanStream[t_c]);
      }
      int t_stream=g_Pool.play(g_SfxId[t_n],t_left,t_right,1,0,1.0f);
      if(t_c>-1){
         g_ChanStream[t_c]=t_stream;
      }
      return 0;
   }
   public static int g_PlayTune(String t_name,int t_loop) {
      // Always stops the last tune first, so only one player exists. Any failure releases it and
      // leaves the state at 0.
      g_StopTune();
      // g_AGAW_Set[2] is 1 when the music is turned off in Options.
      if(g_AGAW_Set[2]==1){
         return 0;
      }
      try{
         AssetFileDescriptor t_fd=g_Context().getAssets().openFd("tunes/"+t_name+".wav");
         g_Tune=new MediaPlayer();
         g_Tune.setDataSource(t_fd.getFileDescriptor(),t_fd.getStartOffset(),t_fd.getLength());
         t_fd.close();
         g_Tune.setLooping(t_loop==1);
         g_Tune.prepare();
         g_Tune.start();
         g_AGAW_MusicPlaying=1;
      }catch(Exception t_ex){
         g_StopTune();
      }
      return 0;
   }
   public static int g_PauseTune() {
      // Only a playing tune pauses, and only a paused one resumes, so these calls are harmless
      // when nothing is playing.
      if(g_AGAW_MusicPlaying==1){
         g_Tune.pause();
         g_AGAW_MusicPlaying=2;
      }
      return 0;
   }
   public static int g_ResumeTune() {
      if(g_AGAW_MusicPlaying==2){
         g_Tune.start();
         g_AGAW_MusicPlaying=1;
      }
      return 0;
   }
   public static int g_StopTune() {
      if(g_Tune!=null){
         g_Tune.release();
         g_Tune=null;
      }
      g_AGAW_MusicPlaying=0;
      return 0;
   }

   // ---- Input ----
   // A key from the start. pad is the game pad's number, or -1 for a keyboard.
   public static int g_OnKey(int t_code,boolean t_down,int t_pad,int t_char) {
      // Codes of 300 and up are dropped, as are keys from a pad disabled in g_Joy_Disable.
      if(t_code>=g_KeyRaw.length || t_pad>-1 && t_pad<10 && g_Joy_Disable[t_pad]==1){
         return 0;
      }
      g_KeyRaw[t_code]=t_down;
      g_LastInput=0;
      // The name entry takes what is typed, in order.
      if(t_down && g_AGAW_OptCred==3){
         if(t_code==KeyEvent.KEYCODE_DEL){
            g_Typed.append('\b');
         }else{
            if(t_code==KeyEvent.KEYCODE_ENTER || t_code==KeyEvent.KEYCODE_NUMPAD_ENTER || t_code==KeyEvent.KEYCODE_ESCAPE || t_code==KeyEvent.KEYCODE_BACK){
               g_Typed.append('\n');
            }else{
               if(t_char>=32){
                  g_Typed.append((char)t_char);
               }
            }
         }
      }
      return 0;
   }
   // The left stick of a pad, -1..1 on each axis.
   public static int g_OnAxis(int t_pad,float t_x,float t_y) {
      // Two values per pad: x at pad*2, y at pad*2+1. Pad -1, a stick with no controller number,
      // is dropped.
      if(t_pad>-1 && t_pad<10 && g_Joy_Disable[t_pad]==0){
         g_JoyRaw[t_pad*2]=t_x;
         g_JoyRaw[t_pad*2+1]=t_y;
         g_LastInput=0;
      }
      return 0;
   }
   // A touch from the start, in virtual screen pixels.
   public static int g_OnTouch(int t_id,float t_x,float t_y,boolean t_down) {
      if(t_id<0 || t_id>9){
         return 0;
      }
      // The start point is taken only when the touch goes from up to down, so drag distances
      // measure from first contact.
      if(t_down && !g_TouchRaw[t_id]){
         g_TouchStartX[t_id]=t_x;
         g_TouchStartY[t_id]=t_y;
      }
      g_TouchRaw[t_id]=t_down;
      g_TouchRawX[t_id]=t_x;
      g_TouchRawY[t_id]=t_y;
      g_LastInput=1;
      return 0;
   }
   // How far control k is held: 0 up, 8 down, 3 left, 5 right, 10 select, 11 back, 12 Backspace,
   // 20 the Android back key. Player -2 is any player on any device.
   public static float g_PlayKey(int t_k,int t_player) {
      // The answer is the largest of the keys (1), a stick and a touch drag.
      float t_v=0.0f;
      if(t_k<0 || t_k>=g_Controls.length || g_Controls[t_k]==null){
         return 0.0f;
      }
      for(int t_c=0;t_c<g_Controls[t_k].length;t_c=t_c+1){
         if(g_Key[g_Controls[t_k][t_c]]){
            t_v=1.0f;
         }
      }
      // The stick's amount on the matching axis, past a small dead zone.
      int t_axis=-1;
      float t_sign=1.0f;
      if(t_k==3 || t_k==5){
         t_axis=0;
      }
      if(t_k==0 || t_k==8){
         t_axis=1;
      }
      if(t_k==0 || t_k==3){
         t_sign=-1.0f;
      }
      // Only player -2 or mixed controls read sticks. Example: up (0) uses y with sign -1, so a
      // stick at y -0.8 gives 0.8, and 0.2 stays in the dead zone.
      if(t_axis>-1 && (t_player==-2 || g_AGAW_MixControls==1)){
         for(int t_p=0;t_p<10;t_p=t_p+1){
            float t_a=g_Joy[t_p*2+t_axis]*t_sign;
            if(g_Joy_Disable[t_p]==0 && t_a>0.25f && t_a>t_v){
               t_v=t_a;
            }
         }
      }
      // In play with touch control, a held touch steers like a stick from where it went down.
      if(t_axis>-1 && g_AGAW_MouseAnalogue==1 && g_ControlMethod==1 && g_AGAW_GameMode==10 && g_AGAW_Paused==0){
         for(int t_n=0;t_n<10;t_n=t_n+1){
            if(g_Touch[t_n]){
               float t_d=(g_TouchY[t_n]-g_TouchStartY[t_n])*t_sign;
               if(t_axis==0){
                  t_d=(g_TouchX[t_n]-g_TouchStartX[t_n])*t_sign;
               }
               if(t_d>12.0f){
                  // Drags of 12 px or less count as nothing; 24 px gives 0.5, and 48 px or more
                  // gives 1.
                  t_v=Math.max(t_v,Math.min(1.0f,t_d/48.0f));
               }
            }
         }
      }
      return t_v;
   }
   // 1 while a touch or the mouse is down inside the box.
   public static int g_MouseIn(float t_x,float t_y,float t_w,float t_h) {
      for(int t_n=0;t_n<10;t_n=t_n+1){
         // Left and top edges count as inside, right and bottom ones do not.
         if(g_Touch[t_n] && g_TouchX[t_n]>=t_x && g_TouchX[t_n]<t_x+t_w && g_TouchY[t_n]>=t_y && g_TouchY[t_n]<t_y+t_h){
            return 1;
         }
      }
      return 0;
   }
   public static int g_LockKeys() {
      java.util.Arrays.fill(g_kdis,1);
      return 0;
   }
   // The framework's screens lower kdis[9] once the mouse and their keys are up.
   static int g_FreeKeys9() {
      // kdis[9] stays 1 while any touch or the arrows, select, back, Backspace or the Android back
      // key is held, so a press that opened a screen can't also act on it.
      if(g_mdAll==0 && g_PlayKey(0,-2)==0.0f && g_PlayKey(8,-2)==0.0f && g_PlayKey(10,-2)==0.0f && g_PlayKey(11,-2)==0.0f && g_PlayKey(12,-2)==0.0f && g_PlayKey(20,-2)==0.0f){
         g_kdis[9]=0;
      }
      return 0;
   }
   public static int g_GuessControlMethod() {
      // Touch is chosen only if the latest input was a touch; otherwise keys and pads.
      g_ControlMethod=0;
      if(g_LastInput==1){
         g_ControlMethod=1;
      }
      return 0;
   }
   public static int g_SetOUYA(int t_on) {
      if(t_on==1){
         g_ControlMethod=2;
      }
      return 0;
   }
   public static int g_AllowMouseAnalogue(int t_on) {
      g_AGAW_MouseAnalogue=t_on;
      return 0;
   }
   public static int g_MixControls(int t_on) {
      g_AGAW_MixControls=t_on;
      return 0;
   }

   // ---- Game state and flow ----
   // A whole number from lo to hi, both included.
   public static int g_Rand(float t_low,float t_high) {
      // Example: 1..6 gives floor(1+r*6); a result of 7 is clamped back to 6.
      int t_r=(int)Math.floor(t_low+bb_random.g_Rnd2(0.0f,1.0f)*(t_high-t_low+1.0f));
      if(t_r>(int)t_high){
         t_r=(int)t_high;
      }
      return t_r;
   }
   public static int g_Goto(int t_mode,int t_type) {
      g_AGAW_GameMode=t_mode;
      // A type of -1 keeps the current one.
      if(t_type>-1){
         g_AGAW_GameType=t_type;
      }
      return 0;
   }
   /**
    * 1 clears each block; particles, pop-ups, the end flag and the pause are cleared on every
    * call.
    */
   public static int g_FlushGame(int t_plr,int t_obj,int t_grid) {
      if(t_plr==1){
         java.util.Arrays.fill(g_plr,0.0f);
      }
      if(t_obj==1){
         java.util.Arrays.fill(g_obj,0.0f);
      }
      if(t_grid==1){
         java.util.Arrays.fill(g_grid,0.0f);
      }
      java.util.Arrays.fill(g_Part,0.0f);
      java.util.Arrays.fill(g_Pop,0.0f);
      g_AGAW_EndofGame=0;
      g_AGAW_Paused=0;
      return 0;
   }
   public static int g_ResetObjs() {
      java.util.Arrays.fill(g_obj,0.0f);
      return 0;
   }
   // The base index of the first record whose slot 0 is 0, or -1.
   public static int g_FreeObj(int t_count,int t_size) {
      for(int t_n=0;t_n<t_count;t_n=t_n+1){
         if(g_obj[t_n*t_size]==0.0f){
            return t_n*t_size;
         }
      }
      return -1;
   }
   // Adds points to a player's score; unless x is -3717 a "+points" pop-up rises from x,y.
   public static int g_Gimme(int t_points,float t_x,float t_y,int t_player) {
      // Players count from 1.
      g_plr[(t_player-1)*100+50]=g_plr[(t_player-1)*100+50]+t_points;
      if(t_x!=-3717.0f){
         g_Pop[g_PopNext*3]=t_x;
         g_Pop[g_PopNext*3+1]=t_y;
         g_Pop[g_PopNext*3+2]=60.0f;
         g_PopTxt[g_PopNext]="+"+t_points;
         // Pop-ups form a ring of 40; the oldest is overwritten when all are live.
         g_PopNext=(g_PopNext+1)%40;
      }
      return 0;
   }
   // 0 out of lives, 1 quit, 4 out of time. Only the first call of a game counts.
   public static int g_EndGame(int t_reason) {
      // Later calls in the same game can't change the reason shown.
      if(g_AGAW_EndofGame==0){
         g_AGAW_EndofGame=1;
         g_AGAW_EndReason=t_reason;
      }
      return 0;
   }
   public static int g_GameOver() {
      // The press that ended the game must be let go before one can close this screen.
      if(g_AGAW_EndofGame==1){
         // Runs only on the screen's first update, while the count is still 1.
         g_LockKeys();
      }
      g_AGAW_EndofGame=g_AGAW_EndofGame+1;
      g_FreeKeys9();
      g_ResetDraw();
      g_SetCol(0.0f,0.0f,0.0f,0.5f);
      g_Rect(0.0f,0.0f,g_jscrw,g_jscrh,0.0f,0.0f);
      g_ResetDraw();
      g_SetSize(2.0f,-37171);
      g_Text(g_jscrw/2,g_jscrh/2-64,"Game Over",1.0f,1.0f,0.0f,0.0f);
      g_SetSize(1.0f,-37171);
      String t_why="Out of lives";
      if(g_AGAW_EndReason==1){
         t_why="Quit";
      }
      if(g_AGAW_EndReason==4){
         t_why="Out of time";
      }
      g_Text(g_jscrw/2,g_jscrh/2,t_why,1.0f,1.0f,0.0f,0.0f);
      g_Text(g_jscrw/2,g_jscrh/2+48,"Score "+(int)g_plr[50],1.0f,1.0f,0.0f,0.0f);
      // Closes after 300 updates, or on select or a touch once the lock is lowered, and returns to
      // mode 1.
      if(g_AGAW_EndofGame>300 || g_kdis[9]==0 && (g_PlayKey(10,-2)!=0.0f || g_mdAll==1)){
         g_AGAW_EndofGame=0;
         g_LockKeys();
         g_Goto(1,-1);
      }
      return 0;
   }
   // Each update of play: back or the pause icon toggles the pause; paused, Resume and Quit.
   public static int g_InGame() {
      g_FreeKeys9();
      g_ResetDraw();
      int t_icon=g_Button(90,32.0f,32.0f,12);
      // Toggling also needs the lock lowered and no game end, and the lock set after it keeps one
      // held press from toggling again next update.
      if(g_AGAW_EndofGame==0 && g_kdis[9]==0 && (t_icon==1 || g_PlayKey(11,-2)!=0.0f || g_PlayKey(12,-2)!=0.0f || g_PlayKey(20,-2)!=0.0f)){
         g_AGAW_Paused=1-g_AGAW_Paused;
         g_AGAW_MenuPos[46]=0;
         g_LockKeys();
      }
      if(g_AGAW_Paused==1){
         g_SetCol(0.0f,0.0f,0.0f,0.5f);
         g_Rect(0.0f,0.0f,g_jscrw,g_jscrh,0.0f,0.0f);
         g_ResetDraw();
         g_SetSize(2.0f,-37171);
         g_Text(g_jscrw/2,g_jscrh/4,"Paused",1.0f,1.0f,0.0f,0.0f);
         g_ResetDraw();
         int t_c=g_ListMenu(new String[]{"Resume","Quit"},g_jscrw*0.35f,g_jscrh/2);
         if(t_c==0){
            g_AGAW_Paused=0;
         }
         if(t_c==1){
            g_AGAW_Paused=0;
            // Quit ends the game with reason 1, so the game-over screen shows "Quit".
            g_EndGame(1);
         }
      }
      return 0;
   }
   // The HUD: player 1's score and lives.
   public static int g_ShowScores(int t_score,int t_lives,int t_a,int t_b,int t_c,int t_d) {
      g_ResetDraw();
      g_SetSize(0.75f,-37171);
      if(t_score==1){
         g_Text(72.0f,24.0f,"Score "+(int)g_plr[50],0.0f,1.0f,0.0f,0.0f);
      }
      if(t_lives==1){
         // Lives below 0 are shown as 0.
         g_Text(72.0f,52.0f,"Lives "+(int)Math.max(g_plr[51],0.0f),0.0f,1.0f,0.0f,0.0f);
      }
      g_ResetDraw();
      return 0;
   }
   // The five scores of the last board played, and its online names and scores when they came.
   public static int g_Draw_Scoreboard(float t_x,float t_y) {
      g_ResetDraw();
      g_DrawImg(82,t_x,t_y,0);
      g_SetSize(0.5f,-37171);
      // Each board is 20 entries, so board 2 starts at 40; rows 0..4 are its top five.
      int t_board=g_AGAW_LastPlay*20;
      for(int t_n=0;t_n<=4;t_n=t_n+1){
         // -100 keeps the current alpha, so the caller's fade applies to every row.
         g_SetCol(255.0f,255.0f,255.0f,-100.0f);
         if(t_n==g_AGAW_LastRank){
            g_SetCol(255.0f,255.0f,0.0f,-100.0f);
         }
         g_Text(t_x-100.0f,t_y-80.0f+t_n*20,(t_n+1)+". "+g_AGAW_Score[t_board+t_n],0.0f,1.0f,0.0f,0.0f);
         if(g_AGAW_OnlineBoard==1){
            g_SetCol(180.0f,220.0f,255.0f,-100.0f);
            g_Text(t_x-100.0f,t_y+30.0f+t_n*20,g_AGAW_OnName[t_board+t_n]+" "+g_AGAW_OnScore[t_board+t_n],0.0f,1.0f,0.0f,0.0f);
         }
      }
      g_ResetDraw();
      return 0;
   }

   // ---- The framework's screens ----
   // A list for the framework's screens, highlight in g_AGAW_MenuPos[46]: a touch on an entry, or
   // select on the highlighted one, answers its index; back (11, 12, 20) answers -2; else -1.
   static int g_ListMenu(String[] t_items,float t_x,float t_y) {
      int t_chosen=-1;
      g_FreeKeys9();
      for(int t_n=0;t_n<t_items.length;t_n=t_n+1){
         String t_txt=t_items[t_n];
         if(g_AGAW_MenuPos[46]==t_n){
            t_txt="> "+t_txt;
         }
         // Rows are 48 px apart, and each is centred on its y, so the 40 px hit box spans 20 px
         // above and below. Its width runs from x to the text's right edge.
         int t_w=g_Text(t_x,t_y+t_n*48,t_txt,0.0f,1.0f,0.0f,0.0f);
         if(g_MouseIn(t_x,t_y+t_n*48-20,t_w-t_x,40.0f)==1 && g_kdis[9]==0){
            g_AGAW_MenuPos[46]=t_n;
            t_chosen=t_n;
         }
      }
      if(g_kdis[9]==0){
         if(g_PlayKey(0,-2)!=0.0f && g_AGAW_MenuPos[46]>0){
            g_AGAW_MenuPos[46]-=1;
            // Locking after each step moves the highlight once per press, not once per update.
            g_LockKeys();
         }
         if(g_PlayKey(8,-2)!=0.0f && g_AGAW_MenuPos[46]<t_items.length-1){
            g_AGAW_MenuPos[46]+=1;
            g_LockKeys();
         }
         if(g_PlayKey(10,-2)!=0.0f){
            t_chosen=g_AGAW_MenuPos[46];
         }
         if(g_PlayKey(11,-2)!=0.0f || g_PlayKey(12,-2)!=0.0f || g_PlayKey(20,-2)!=0.0f){
            t_chosen=-2;
         }
      }
      // Any answer, back included, locks the keys and plays sound 99.
      if(t_chosen!=-1){
         g_LockKeys();
         g_PlaySFX(99,-1.0f,1.0f,0.0f);
      }
      return t_chosen;
   }
   // Leaves a framework screen for the menu.
   static int g_CloseScreen() {
      g_AGAW_OptCred=0;
      g_AGAW_MenuPos[46]=0;
      g_LockKeys();
      return 0;
   }
   static int g_Backdrop(String t_title) {
      // Sets a green clear colour for the whole frame.
      g_SetCLSCol(0,100,0,1.0f);
      g_ResetDraw();
      g_SetSize(1.5f,-37171);
      g_Text(g_jscrw/2+g_AGAW_MenuPos[47],48.0f,t_title,1.0f,1.0f,0.0f,0.0f);
      g_ResetDraw();
      return 0;
   }
   public static int g_Options() {
      // Slides in from MenuPos[47] px to 0.
      g_AGAW_MenuPos[47]=g_AGAW_MenuPos[47]*3/4;
      g_Backdrop("Options");
      String[] t_onoff=new String[]{"On","Off"};
      int t_c=g_ListMenu(new String[]{"Sound - "+t_onoff[g_AGAW_Set[1]],"Music - "+t_onoff[g_AGAW_Set[2]],"Back"},g_jscrw*0.25f+g_AGAW_MenuPos[47],g_jscrh/2-48);
      if(t_c==0 || t_c==1){
         // Entries 0 and 1 flip Set[1] and Set[2]; turning music off stops the tune, and the
         // change is saved at once.
         g_AGAW_Set[t_c+1]=1-g_AGAW_Set[t_c+1];
         if(g_AGAW_Set[2]==1){
            g_StopTune();
         }
         g_Save();
      }
      if(t_c==2 || t_c==-2){
         g_CloseScreen();
      }
      return 0;
   }
   public static int g_DefaultCredits() {
      g_CreditList.clear();
      g_AddCredit("Game framework","AGAW","","","");
      return 0;
   }
   public static int g_AddCredit(String t_title,String t_l1,String t_l2,String t_l3,String t_l4) {
      g_CreditList.add(new String[]{t_title,t_l1,t_l2,t_l3,t_l4});
      return 0;
   }
   public static int g_Credits() {
      g_Backdrop("Credits");
      float t_y=110.0f;
      // Each entry takes 110 px, and nothing scrolls, so entries past the bottom are cut off by
      // the view's clip.
      for(int t_n=0;t_n<g_CreditList.size();t_n=t_n+1){
         String[] t_c=g_CreditList.get(t_n);
         g_SetSize(0.75f,-37171);
         g_SetCol(255.0f,255.0f,120.0f,-100.0f);
         g_Text(g_jscrw/2,t_y,t_c[0],1.0f,1.0f,0.0f,0.0f);
         g_ResetDraw();
         g_SetSize(0.6f,-37171);
         // Empty lines leave a gap.
         for(int t_l=1;t_l<=4;t_l=t_l+1){
            g_Text(g_jscrw/2,t_y+t_l*20,t_c[t_l],1.0f,1.0f,0.0f,0.0f);
         }
         t_y=t_y+110.0f;
      }
      g_ResetDraw();
      int t_c=g_ListMenu(new String[]{"Back"},g_jscrw*0.25f,g_jscrh-48);
      // Any answer, select or back, closes the screen.
      if(t_c!=-1){
         g_CloseScreen();
      }
      return 0;
   }
   // Edits the name with the soft keyboard and typed keys; select or back finishes and saves.
   public static int g_EnterName() {
      InputMethodManager t_im=(InputMethodManager)g_Context().getSystemService(Context.INPUT_METHOD_SERVICE);
      // The menu sets MenuPos[47] to 0 as it opens this screen.
      if(g_AGAW_MenuPos[47]==0){
         // 1 marks the set-up as done, so the keyboard is shown only once per visit.
         g_AGAW_MenuPos[47]=1;
         g_Typed.setLength(0);
         g_NameEdit=g_AGAW_Name;
         // The placeholder counts as no name, so editing starts empty.
         if(g_AGAW_Name.equals("Enter Name   ")){
            g_NameEdit="";
         }
         g_View.requestFocus();
         t_im.restartInput(g_View);
         t_im.showSoftInput(g_View,0);
      }
      boolean t_done=false;
      for(int t_n=0;t_n<g_Typed.length();t_n=t_n+1){
         char t_ch=g_Typed.charAt(t_n);
         if(t_ch=='\b' && g_NameEdit.length()>0){
            g_NameEdit=g_NameEdit.substring(0,g_NameEdit.length()-1);
         }
         if(t_ch=='\n'){
            t_done=true;
         }
         // '\b' and '\n' are below the space, so they are never added as text.
         if(t_ch>=' '){
            g_NameEdit=g_NameEdit+t_ch;
         }
      }
      g_Typed.setLength(0);
      g_Backdrop("Enter Name");
      g_Text(g_jscrw/2,g_jscrh/3,g_NameEdit+"_",1.0f,1.0f,0.0f,0.0f);
      int t_w=g_Text(g_jscrw/2,g_jscrh-64,"Done",1.0f,1.0f,0.0f,0.0f);
      g_FreeKeys9();
      // An 80x48 box that ends at the Done text's right edge and is centred on its row.
      if(g_MouseIn(t_w-80,g_jscrh-88,80.0f,48.0f)==1 && g_kdis[9]==0){
         t_done=true;
      }
      if(t_done){
         // An empty edit keeps the name there was.
         if(g_NameEdit.length()>0){
            g_AGAW_Name=g_NameEdit;
         }
         t_im.hideSoftInputFromWindow(g_View.getWindowToken(),0);
         g_CloseScreen();
         g_Save();
      }
      return 0;
   }

   // ---- Saving, names and the upload's settings ----
   static SharedPreferences g_Prefs() {
      // One private preferences file holds the name, the id, the scores and the settings.
      return g_Context().getSharedPreferences("agaw",Context.MODE_PRIVATE);
   }
   /**
    * Example: {3,1,0} becomes "3,1,0,", with a comma after every number.
    */
   static String g_Ints(int[] t_arr) {
      StringBuilder t_out=new StringBuilder();
      for(int t_n=0;t_n<t_arr.length;t_n=t_n+1){
         t_out.append(t_arr[t_n]).append(',');
      }
      return t_out.toString();
   }
   static int g_ReadInts(String t_txt,int[] t_arr) {
      // Zeroed first, so entries with no stored number stay 0. The loop reads one fewer piece than
      // the split gives, matching the comma after the last number.
      java.util.Arrays.fill(t_arr,0);
      String[] t_bits=bb_std_lang.split(t_txt,",");
      for(int t_n=0;t_n<t_arr.length && t_n<t_bits.length-1;t_n=t_n+1){
         t_arr[t_n]=Integer.parseInt(t_bits[t_n]);
      }
      return 0;
   }
   public static int g_Load() {
      SharedPreferences t_p=g_Prefs();
      // With nothing stored, the placeholder name and an empty id are used.
      g_AGAW_Name=t_p.getString("name","Enter Name   ");
      g_AGAW_UserID=t_p.getString("userid","");
      g_ReadInts(t_p.getString("score",""),g_AGAW_Score);
      g_ReadInts(t_p.getString("set",""),g_AGAW_Set);
      return 0;
   }
   public static int g_Save() {
      // commit writes before returning, so the data is stored when this call ends.
      g_Prefs().edit().putString("name",g_AGAW_Name).putString("userid",g_AGAW_UserID).putString("score",g_Ints(g_AGAW_Score)).putString("set",g_Ints(g_AGAW_Set)).commit();
      return 0;
   }
   public static String g_MyName() {
      return g_AGAW_Name;
   }
   // Made once at random, then kept.
   public static String g_MyUserID() {
      if(g_AGAW_UserID.length()==0){
         // A random number written in base 36 and saved at once, so later calls return the same
         // id.
         g_AGAW_UserID=Long.toString(Math.abs(new java.security.SecureRandom().nextLong()),36);
         g_Save();
      }
      return g_AGAW_UserID;
   }
   public static int g_SetGameNumber(int t_n) {
      g_AGAW_GameNum=t_n;
      return 0;
   }
   public static int g_SetKeyword(String t_key) {
      g_AGAW_Keyword=t_key;
      return 0;
   }
   public static int g_AllowName(int t_on) {
      g_AGAW_AllowName=t_on;
      return 0;
   }
   public static int g_ShowQuitButton(int t_on) {
      g_HasQuit=t_on;
      return 0;
   }
   public static int g_SetSet(int t_n,int t_v) {
      // Not stored until the next g_Save.
      g_AGAW_Set[t_n]=t_v;
      return 0;
   }
   // The upload's protocol encoding: each printable character is shifted by the matching
   // keyword character, modulo the 95 printable ones, so the text stays printable.
   public static String g_Scramble(String t_txt) {
      StringBuilder t_out=new StringBuilder();
      for(int t_n=0;t_n<t_txt.length();t_n=t_n+1){
         char t_ch=t_txt.charAt(t_n);
         if(t_ch>=32 && t_ch<127 && g_AGAW_Keyword.length()>0){
            int t_k=g_AGAW_Keyword.charAt(t_n%g_AGAW_Keyword.length())-32;
            t_ch=(char)(32+(t_ch-32+t_k)%95);
         }
         t_out.append(t_ch);
      }
      return t_out.toString();
   }
   public static String g_Right(String t_txt,int t_n) {
      // Asking for more characters than there are gives the whole string.
      return t_txt.substring(Math.max(0,t_txt.length()-t_n));
   }
   public static String g_Left(String t_txt,int t_n) {
      return t_txt.substring(0,Math.min(t_n,t_txt.length()));
   }
   // base, then s n times.
   public static String g_rstr(String t_base,int t_n,String t_s) {
      StringBuilder t_out=new StringBuilder(t_base);
      for(int t_i=0;t_i<t_n;t_i=t_i+1){
         t_out.append(t_s);
      }
      return t_out.toString();
   }
}
